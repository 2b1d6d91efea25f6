package app.transit;

import app.workitem.transit.ModelElement2;

/** A model element that is an activity node (action, object or pin) of an activity diagram's model. */
public interface ActivityNodeElement extends ModelElement2 {
}
