package app.types;

import app.workitem.transit.ModelElement2;

/** A figure whose model element is a typed element (app.workitem.transit.ModelElement3), which type rules apply to. */
public interface TypedShape {
    ModelElement2 getModelElement();
}
