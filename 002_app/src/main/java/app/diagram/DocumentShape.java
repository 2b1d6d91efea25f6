package app.diagram;

import app.workitem.transit.ModelElement2;

/**
 * A document shape: an element a grid does not duplicate (its classes come with the document
 * editor).
 */
public interface DocumentShape extends ModelElement2 {
}
