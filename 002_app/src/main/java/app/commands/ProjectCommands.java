package app.commands;

import java.util.ArrayList;
import java.util.List;

import app.diagram.DeliverableDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;

/** Finds the diagram an element's work is drawn on, and the process steps a diagram shows. */
public final class ProjectCommands {

    private ProjectCommands() {
    }

    /** The first diagram of the holder that belongs to the element (its artifact), or null. */
    public static Diagram findDiagram(ModelElement2 element, DiagramHolder diagrams) {
        for (Diagram diagram : diagrams.getDiagrams()) {
            if (!diagram.isDeleted() && diagram.getModelElement(true) == element) {
                return diagram;
            }
        }
        return null;
    }

    /** The process steps the diagram's shapes show, each once, in the order of the shapes. */
    public static EAProcessStepModel[] getSteps(Diagram diagram) {
        List<EAProcessStepModel> steps = new ArrayList<EAProcessStepModel>();
        for (DiagramElement2 shape : diagram.getDiagramElements()) {
            ModelElement2 element = shape.getModelElement();
            if (element instanceof EAProcessStepModel && !steps.contains(element)) {
                steps.add((EAProcessStepModel) element);
            }
        }
        return steps.toArray(new EAProcessStepModel[0]);
    }

    /** The process diagram that the deliverable links (its diagram id), or null where it links none. */
    public static DeliverableDiagram getProcessOf(ArtifactDocument deliverable) {
        String id = deliverable.getDiagramId();
        DiagramHolder holder = id == null || deliverable.getModelRepository() == null ? null : deliverable.getModelRepository().getDiagramHolder();
        Diagram diagram = holder == null ? null : holder.findDiagram(id);
        return diagram instanceof DeliverableDiagram ? (DeliverableDiagram) diagram : null;
    }

    public static EAProcessStepModel[] getDiagramSteps(Diagram diagram) {
        return getSteps(diagram);
    }
}
