package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * The base of typed element lists; the entries and their
 * back links are kept by ModelElementList2.
 */
public class MetaModelElementList extends ModelElementList2 {

    public MetaModelElementList() {
    }

    public MetaModelElementList(ElementCollection source) {
        super(source);
    }

    public MetaModelElementList(LoadContext context, Object[] loaded, boolean unique, TicketedElement owner, String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }

    public MetaModelElementList(LoadContext context, Object[] loaded, TicketedElement owner, String propertyName) {
        super(context, loaded, owner, propertyName);
    }
}
