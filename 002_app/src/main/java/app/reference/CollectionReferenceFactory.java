package app.reference;

import app.workitem.transit.ReferencedByList;
import app.workitem.transit.TicketedElement;

/**
 * Makes the back link of a property that holds a collection of elements: when a target is
 * deleted it is removed from the collection.
 */
public class CollectionReferenceFactory {

    public static final CollectionReferenceFactory INSTANCE = new CollectionReferenceFactory();

    public static ReferencedByList create(TicketedElement owner, String propertyName) {
        return new ReferencedByList(owner, propertyName, true);
    }
}
