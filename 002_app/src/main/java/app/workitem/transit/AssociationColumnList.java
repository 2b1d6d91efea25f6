package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class AssociationColumnList extends ModelElementList2 {

    public AssociationColumnList() {
    }

    public AssociationColumnList(ElementCollection source) {
        super(source);
    }

    public AssociationColumnList(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public AssociationColumnList(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    public boolean addEntry(AssociationColumnEntry entry) {
        return super.addMetaModelElement(entry);
    }

    /** The entries in their order; callers cast each to AssociationColumnEntry. */
    public java.util.Iterator entryIterator() {
        return super.metaModelElementIterator();
    }
}
