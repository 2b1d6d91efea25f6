package app.diagram.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Task;

/**
 * Where the PERT chart of a phase's process places its tasks: a row per lane, the row's steps with
 * tasks spread over the widest row's line (a step without a task keeps its slot), a lone step
 * centred, the lane's deliverable at the end of the line.
 */
class PertLayoutTest {

    @Test
    void tasksSpreadOverTheWidestRowAndALoneTaskIsCentred() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAPhaseModel phase = (EAPhaseModel) model.createElement("EAPhase");
        ConnectorRef first = lane(phase, "L1");
        Task a = step(first, model, true);
        step(first, model, false);
        Task c = step(first, model, true);
        ActivityElement data = (ActivityElement) model.createElement("BPDataObject");
        ArtifactDocument document = (ArtifactDocument) model.createElement("EADeliverable");
        document.setActivity(data);
        first.setDeliverable(document);
        Task d = step(lane(phase, "L2"), model, true);
        Diagram process = project.getDiagramSet().createDiagram("BusinessProcessDiagram", "Process", false, false);
        process.setParentId(phase.getId());

        PertLayout layout = new PertLayout(process);
        // widest row: two tasks and the deliverable, 3 x 330; the line 990 - 250 - 160 = 580 wide
        assertEquals(new Rectangle(80, 50, 250, 90), layout.getRectangle(a.getId()));
        assertEquals(new Rectangle(80 + 580 / 3 * 2, 50, 250, 90), layout.getRectangle(c.getId()));
        assertEquals(new Rectangle(80 + 580, 50, 250, 90), layout.getRectangle(data.getId()));
        assertEquals(new Rectangle(80 + (580 - 250) / 2, 190, 250, 90), layout.getRectangle(d.getId()));
        assertNull(layout.getRectangle(phase.getId()));
    }

    private static ConnectorRef lane(EAPhaseModel phase, String code) {
        ConnectorRef lane = (ConnectorRef) phase.createChild("EALane", code);
        phase.getAspects(true).addMetaModelElement(lane);
        return lane;
    }

    private static Task step(ConnectorRef lane, ModelRepository model, boolean withTask) {
        EAProcessStepModel step = (EAProcessStepModel) lane.createChild("EAProcessStep", "Step");
        lane.getActivities(true).addMetaModelElement(step);
        if (!withTask) {
            return null;
        }
        ModelElement2 task = model.createElement("BPTask");
        step.setTask((Task) task);
        return (Task) task;
    }
}
