package app.figure;

import app.diagram.DeployedObject;

/** A sequence flow of a business process diagram: the order from one flow element to the next. */
public class SequenceFlowFigure extends DeployedObject {

    public static final String SHAPE_TYPE = "BPSequenceFlow";

    public SequenceFlowFigure() {
        super(SHAPE_TYPE);
    }
}
