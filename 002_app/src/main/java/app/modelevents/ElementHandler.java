package app.modelevents;

import app.workitem.transit.ModelElement3;

/** Handles an element that an event names (opens it, shows it ...). */
public interface ElementHandler {

    void handle(ModelElement3 element);
}
