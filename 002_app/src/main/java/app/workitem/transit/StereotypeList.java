package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * The stereotypes applied to an element; the entries and their back links are kept by
 * ModelElementList2. Its constructors take the element the stereotypes are applied to first.
 */
public class StereotypeList extends ModelElementList2 implements StereotypeContainer {

    public StereotypeList(TicketedElement element) {
    }

    public StereotypeList(TicketedElement element, ElementCollection source) {
        super(source);
    }

    public StereotypeList(TicketedElement element, LoadContext context, Object[] loaded, boolean unique, TicketedElement owner,
            String propertyName) {
        super(context, loaded, unique, owner, propertyName);
    }
}
