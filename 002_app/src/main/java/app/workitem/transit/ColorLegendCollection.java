package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ColorLegendCollection extends ModelElementList2 {

    public ColorLegendCollection() {
    }

    public ColorLegendCollection(ElementCollection source) {
        super(source);
    }

    public ColorLegendCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ColorLegendCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The colour legend of the name, or null. */
    public ColorLegend findLegend(String name) {
        for (ModelElement2 legend : toMetaModelElementArray()) {
            if (legend instanceof ColorLegend && name.equals(legend.getName())) {
                return (ColorLegend) legend;
            }
        }
        return null;
    }

    public void addLegend(ColorLegend legend) {
        addMetaModelElement(legend);
    }
}
