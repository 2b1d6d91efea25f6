package app.workitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;

/**
 * A project's process step gets a new detail step with its work item and the work item's two
 * revisions; the default lane of a project is made once and then reused.
 */
class WorkItemBuilderTest {

    @Test
    void detailStepComesWithItsWorkItemAndBothRevisions() {
        Project project = new Project();
        EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");

        ChildItem detail = WorkItemBuilder.createDetailStep(step);

        assertSame(step, detail.getProcessStep());
        assertSame(detail, step.getDetailStepsCreating(false).getItems()[0]);
        TimerEventRef workItem = detail.getWorkItem();
        assertSame(detail, workItem.getDetailStep());
        assertEquals("Working", workItem.getWorkingRevision().getName());
        assertEquals("New", workItem.getNewRevision().getName());
        assertSame(workItem, workItem.getNewRevision().getWorkItem());
    }

    @Test
    void defaultLaneIsMadeOnceUnderTheProjectsProcess() {
        Project project = new Project();
        ConnectorRef lane = WorkItemBuilder.createLane(project);
        assertSame(lane, WorkItemBuilder.createLane(project));
        assertSame(lane.getPhase(), lane.getPhase().getAspects(false).getLane(0).getPhase());
    }
}
