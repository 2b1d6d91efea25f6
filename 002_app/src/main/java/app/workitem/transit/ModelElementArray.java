package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ModelElementArray extends ModelElementList2 {

    public ModelElementArray() {
    }

    public ModelElementArray(ElementCollection source) {
        super(source);
    }

    public ModelElementArray(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ModelElementArray(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The entries, as the chart headers (links) a chart setting's rows and columns hold. */
    public MetaModelLink[] getLinks() {
        ModelElement2[] items = toMetaModelElementArray();
        return java.util.Arrays.copyOf(items, items.length, MetaModelLink[].class);
    }
}
