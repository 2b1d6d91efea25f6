package app.diagram;

import java.util.HashMap;
import java.util.Map;

import app.graph.TooltipInfo;
import app.graph.TooltipSupport;
import app.status.CompletionStatus;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Task;

/** A task of a business process diagram (the status painters draw its completion on it). */
public class TaskElement extends ChildElement implements TooltipSupport {

    public static final String SHAPE_TYPE = "BPTask";

    /** The tooltips the status painters left on the task, by painter key. */
    private final Map<Object, TooltipInfo> tooltips = new HashMap<>();

    public TaskElement() {
        super(SHAPE_TYPE);
    }

    /** The process step that stands for the task's model element; null when none does. */
    private EAProcessStepModel getProcessStep() {
        return getModelElement() instanceof Task ? ((Task) getModelElement()).getChildList() : null;
    }

    /** How far the process step of the task has got; null when no step stands for the task. */
    public CompletionStatus getCompletionState() {
        EAProcessStepModel step = getProcessStep();
        return step == null ? null : step.getCompletionStatus();
    }

    /** Whether the task's process step holds a marked detail step. */
    public boolean hasMarker() {
        EAProcessStepModel step = getProcessStep();
        ChildList details = step == null ? null : step.getDetailStepsCreating(false);
        if (details != null) {
            for (ChildItem item : details.getItems()) {
                if (item.isMarked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The task's width in model units. */
    public double getModelWidth() {
        return getWidth();
    }

    /** The zoom its diagram is shown at (1.0 without a diagram). */
    public double getScale() {
        return getDiagram() == null ? 1.0 : getDiagram().getZoomRatio();
    }

    public void put(Object key, TooltipInfo tooltip) {
        tooltips.put(key, tooltip);
    }

    public void remove(Object key) {
        tooltips.remove(key);
    }
}
