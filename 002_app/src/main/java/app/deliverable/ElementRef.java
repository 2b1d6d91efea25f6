package app.deliverable;

import app.canvas.DiagramNode;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Task;

/**
 * The Class ElementRef.
 */
public class ElementRef {

    private final DiagramNode shape;

    private final EAProcessStepModel model;

    /**
     * Instantiates a new element ref.
     * 
     * @param shape
     *            the shape
     */
    public ElementRef(DiagramNode shape) {

        // The shape's model element must be a Task, or the cast throws ClassCastException. The
        // stored model is that task's process step.
        this.shape = shape;
        this.model = ((Task) shape.getModelElement()).getChildList();
    }

    /**
     * Instantiates a new element ref.
     * 
     * @param model
     *            the model
     */
    public ElementRef(EAProcessStepModel model) {

        // A model-only reference: ProcessTaskSync.remove has no shape to take off and only
        // deletes the model.
        this.shape = null;
        this.model = model;
    }

    /**
     * Gets the shape.
     * 
     * @return the shape
     */
    public DiagramNode getShape() {

        return this.shape;
    }

    /**
     * Gets the model.
     * 
     * @return the model
     */
    public EAProcessStepModel getModel() {

        return this.model;
    }
}
