package app.workitem.transit;

import app.persistence.LoadContext;

/**
 * The stereotypes property under the name the classes holding a StereotypeContainer give it;
 * the entries and their back links are kept by ModelElementList2.
 */
public class StereotypeContainerImpl extends StereotypeList {

    public StereotypeContainerImpl(TicketedElement element) {
        super(element);
    }

    public StereotypeContainerImpl(TicketedElement element, ElementCollection source) {
        super(element, source);
    }

    public StereotypeContainerImpl(TicketedElement element, LoadContext context, Object[] loaded, boolean unique, TicketedElement owner,
            String propertyName) {
        super(element, context, loaded, unique, owner, propertyName);
    }
}
