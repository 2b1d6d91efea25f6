package app.workitem.transit;

import java.util.Arrays;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ViewpointPropertyCollection extends ModelElementList2 {

    public ViewpointPropertyCollection() {
    }

    public ViewpointPropertyCollection(ElementCollection source) {
        super(source);
    }

    public ViewpointPropertyCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ViewpointPropertyCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The entries as viewpoint properties; proxies whose element is gone are left out. */
    public EAViewpointPropertyModel[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, EAViewpointPropertyModel[].class);
    }

    /** The first property of the name; null when there is none. */
    public EAViewpointPropertyModel findByName(String name) {
        return (EAViewpointPropertyModel) getMetaModelElementByName(name);
    }
}
