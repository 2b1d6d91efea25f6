package app.workitem.transit;

import java.util.Arrays;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class EditingRestrictionCollection extends ModelElementList2 {

    public EditingRestrictionCollection() {
    }

    public EditingRestrictionCollection(ElementCollection source) {
        super(source);
    }

    public EditingRestrictionCollection(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public EditingRestrictionCollection(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    /** The entries as restrictions; proxies whose element is gone are left out. */
    public EditingRestriction[] toRestrictionArray() {
        ModelElement2[] items = toMetaModelElementArray();
        return Arrays.copyOf(items, items.length, EditingRestriction[].class);
    }

    public EditingRestriction[] getEntries() {
        return toRestrictionArray();
    }

    public boolean addRestriction(EditingRestriction restriction) {
        return addMetaModelElement(restriction);
    }
}
