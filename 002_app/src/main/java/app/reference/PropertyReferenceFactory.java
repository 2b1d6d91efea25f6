package app.reference;

import app.workitem.transit.ReferencedByList;
import app.workitem.transit.TicketedElement;

/**
 * Makes the back link of a property that points at one element: when the target is deleted the
 * property is set to null.
 */
public class PropertyReferenceFactory {

    public static final PropertyReferenceFactory INSTANCE = new PropertyReferenceFactory();

    public static ReferencedByList create(TicketedElement owner, String propertyName) {
        return new ReferencedByList(owner, propertyName, false);
    }
}
