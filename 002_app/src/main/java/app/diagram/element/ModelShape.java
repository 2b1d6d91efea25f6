package app.diagram.element;

import app.workitem.transit.ElementModel;

/** A shape that shows a model element. */
public interface ModelShape {

    ElementModel getModel();
}
