package app.transit;

import app.workitem.transit.ModelElement2;

/** A model element that is a flow (control or object flow) of an activity diagram's model. */
public interface ActivityFlowElement extends ModelElement2 {
}
