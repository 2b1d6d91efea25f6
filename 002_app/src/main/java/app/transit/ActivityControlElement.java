package app.transit;

import app.workitem.transit.ModelElement2;

/** A model element that is a control node (initial, final, decision, merge, fork or join) of an activity diagram's model. */
public interface ActivityControlElement extends ModelElement2 {
}
