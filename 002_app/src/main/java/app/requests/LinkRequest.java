package app.requests;

import app.workitem.transit.ModelElement2;

/** Asks the workbench to relate the source to the target by a relationship of the kind (its model type). */
public class LinkRequest {
    public ModelElement2 source;
    public ModelElement2 target;
    public String kind;
}
