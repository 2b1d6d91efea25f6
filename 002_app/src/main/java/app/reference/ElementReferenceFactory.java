package app.reference;

import app.workitem.transit.ReferencedByList;
import app.workitem.transit.TicketedElement;

/**
 * The back link of a property that holds one element: when the target is deleted the property
 * lets go of it. A merge remaps the references of an element referred to this way instead of
 * moving the element over.
 */
public class ElementReferenceFactory extends ReferencedByList {

    public ElementReferenceFactory(TicketedElement owner, String propertyName) {
        super(owner, propertyName, false);
    }
}
