package app.diagram;

import app.workitem.transit.ModelElement2;

/**
 * A catalog of wireframe screens: an element a grid does not duplicate (its classes come with the
 * wireframe editor).
 */
public interface Catalog extends ModelElement2 {
}
