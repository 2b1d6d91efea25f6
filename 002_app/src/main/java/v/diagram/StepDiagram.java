package v.diagram;

import alvotor.metamodel.ModelContext;
import app.diagram.Diagram;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.workitem.transit.EAProcessStepModel;

/**
 * The diagram of one process step of a JIT process: the step is its artifact, so the step's work
 * is drawn on it; saved with the project.
 */
public class StepDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "StepDiagram";

    public StepDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The step's diagram in the holder; with create, a new one named after the step where it has none, else null. */
    public static StepDiagram create(DiagramHolder holder, EAProcessStepModel step, boolean create) {
        for (Diagram diagram : holder.getDiagrams()) {
            if (diagram instanceof StepDiagram && !diagram.isDeleted() && diagram.getModelElement(true) == step) {
                return (StepDiagram) diagram;
            }
        }
        if (!create) {
            return null;
        }
        StepDiagram diagram = (StepDiagram) holder.createDiagram(DIAGRAM_TYPE_NAME, step.getName(), false, false);
        diagram.setDiagramArtifactId(step.getId());
        return diagram;
    }
}
