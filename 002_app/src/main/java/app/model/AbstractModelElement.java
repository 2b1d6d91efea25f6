package app.model;

import app.workitem.transit.TicketedElement;

/**
 * A model element that stands in no repository's element table, such as a node of a report tree:
 * the subclass gives its name, id, type and the repository it reports on.
 */
public abstract class AbstractModelElement extends TicketedElement {

    protected AbstractModelElement() {
        super(null);
    }
}
