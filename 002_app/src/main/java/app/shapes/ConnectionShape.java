package app.shapes;

import app.workitem.transit.ModelElement2;

/** A connector figure, which another connector may take its route and set from (adoptFrom). */
public interface ConnectionShape {
    ModelElement2 getModelElement();
}
