package app.reference;

import app.workitem.transit.ReferencedByList;
import app.workitem.transit.TicketedElement;

/**
 * The back link of a property kept as a model element or as text: the element holding it and the
 * property's name; a target that moves elsewhere is set on that property again.
 */
public class TextReferenceFactory extends ReferencedByList {

    public TextReferenceFactory(TicketedElement owner, String propertyName) {
        super(owner, propertyName, false);
    }

    /** The element holding the property. */
    public TicketedElement getElement() {
        return getOwner();
    }
}
