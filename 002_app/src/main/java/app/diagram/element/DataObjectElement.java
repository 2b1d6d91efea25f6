package app.diagram.element;

import java.util.HashMap;
import java.util.Map;

import app.diagram.ChildElement;
import app.graph.TooltipInfo;
import app.graph.TooltipSupport;
import app.status.CompletionStatus;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;

/** A data object of a business process diagram (the status painters draw its deliverable's completion on it). */
public class DataObjectElement extends ChildElement implements TooltipSupport {

    public static final String SHAPE_TYPE = "BPDataObject";

    /** The tooltips the status painters left on the data object, by painter key. */
    private final Map<Object, TooltipInfo> tooltips = new HashMap<>();

    public DataObjectElement() {
        super(SHAPE_TYPE);
    }

    /** How far the deliverable the data object stands for has got; null when it names none. */
    public CompletionStatus getCompletionState() {
        if (getModelElement() instanceof ActivityElement
                && ((ActivityElement) getModelElement()).getArtifactRef() instanceof ArtifactDocument) {
            return ((ArtifactDocument) ((ActivityElement) getModelElement()).getArtifactRef()).getCompletionStatus();
        }
        return null;
    }

    /** The data object's width in model units. */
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
