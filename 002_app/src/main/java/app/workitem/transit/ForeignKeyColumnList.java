package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * A collection property's list under the name its owner's class gives it; the entries and their
 * back links are kept by ModelElementList2.
 */
public class ForeignKeyColumnList extends ModelElementList2 {

    public ForeignKeyColumnList() {
    }

    public ForeignKeyColumnList(ElementCollection source) {
        super(source);
    }

    public ForeignKeyColumnList(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public ForeignKeyColumnList(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }

    public boolean addEntry(ForeignKeyColumnEntry entry) {
        return super.addMetaModelElement(entry);
    }

    /** The entries in their order; callers cast each to ForeignKeyColumnEntry. */
    public java.util.Iterator entryIterator() {
        return super.metaModelElementIterator();
    }
}
