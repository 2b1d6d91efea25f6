/*
 * Builds a process step with two detail steps in a fresh project model. It then checks, through
 * ArchiveSupport's static queries, which actions a detail step offers as it moves from open to
 * completed or skipped. It also checks when the step as a whole counts as finished. The detail
 * helper links each detail to its step in both directions, so that queries on the step see its
 * details.
 */
package app.activity;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.archive.ArchiveSupport;
import app.project.Project;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;

/** What the activity panel offers for a detail step: complete or skip while open, re-open once closed. */
class StepStateTest {

    /**
     * The project model is a field, so JUnit creates it anew for each test instance and no state
     * is shared between tests.
     */
    private final ModelRepository model = new Project().getProjectModel();

    /**
     * Creates a detail step under the given step and links it both ways: the detail records its
     * step and id, and the step's detail collection holds the detail. The queries that take the
     * step, such as isFinished, look at the details in that collection.
     */
    private ChildItem detail(EAProcessStepModel step, String id) {
        ChildItem detail = (ChildItem) step.createChild("EADetailStep", id);
        detail.setStepId(id);
        detail.setProcessStep(step);
        step.getDetailStepsCreating(true).addMetaModelElement(detail);
        return detail;
    }

    @Test
    void anOpenStepIsCompletedOrSkippedAndAClosedOneReopened() {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        ChildItem first = detail(step, "S1");
        ChildItem second = detail(step, "S2");

        assertTrue(ArchiveSupport.canComplete(first));
        assertTrue(ArchiveSupport.canSkip(first));
        assertFalse(ArchiveSupport.canReopen(first));
        // With both details still open, the step is not finished.
        assertFalse(ArchiveSupport.isFinished(step, false));

        first.setCompleted(true);
        assertTrue(ArchiveSupport.isClosed(first));
        assertFalse(ArchiveSupport.canComplete(first));
        assertFalse(ArchiveSupport.canSkip(first));
        assertTrue(ArchiveSupport.canReopen(first));

        second.setSkip(true);
        // With false, isFinished counts a skipped detail as done. With true, only completed
        // details count, so the skipped second detail keeps the strict check false.
        assertTrue(ArchiveSupport.isFinished(step, false), "each step completed or skipped");
        assertFalse(ArchiveSupport.isFinished(step, true), "not each completed");
        // Skip is cleared before completed is set, so the second detail ends up completed only,
        // and the strict check now passes.
        second.setSkip(false);
        second.setCompleted(true);
        assertTrue(ArchiveSupport.isFinished(step, true));

        assertFalse(ArchiveSupport.hasHistory(first));
        assertFalse(ArchiveSupport.isExcluded(step));
        // A step with no detail steps at all counts as excluded, while the step holding two
        // details does not.
        assertTrue(ArchiveSupport.isExcluded((EAProcessStepModel) model.createModelElement("EAProcessStep", "Empty")));
    }
}
