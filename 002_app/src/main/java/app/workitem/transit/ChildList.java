package app.workitem.transit;

import java.util.Arrays;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ChildList extends ModelElementList2 {

    public ChildList() {
    }

    public ChildList(ElementCollection source) {
        super(source);
    }

    public ChildList(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ChildList(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The entries as detail steps; proxies whose element is gone are left out. */
    public ChildItem[] getItems() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, ChildItem[].class);
    }
}
