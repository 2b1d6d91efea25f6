package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class LegendCollection extends ModelElementList2 {

    public LegendCollection() {
    }

    public LegendCollection(ElementCollection source) {
        super(source);
    }

    public LegendCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public LegendCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The shape legends, in order. */
    public PriroMexModel[] getElements() {
        ModelElement2[] elements = toMetaModelElementArray();
        PriroMexModel[] legends = new PriroMexModel[elements.length];
        System.arraycopy(elements, 0, legends, 0, elements.length);
        return legends;
    }
}
