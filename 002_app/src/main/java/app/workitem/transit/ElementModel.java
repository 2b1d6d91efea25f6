package app.workitem.transit;

/** A model element as a shape of a diagram shows it: every element of the model (TicketedElement). */
public interface ElementModel extends ModelElement2 {
}
