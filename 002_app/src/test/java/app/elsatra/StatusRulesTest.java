/*
 * Checks StatusRules against forms built inside a fresh Project. The first test chains a lane, a
 * process step on that lane, a detail step and a questionnaire form tied to the detail's working
 * revision, then flips the kind of the lane's phase element to see isOpenView follow it. The
 * second test expects getPartNames of a bare form, made with no definition, to be null.
 */
package app.elsatra;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Questionnaire;

/**
 * A form of a work item is open while its process is of kind 0; the part names of a multi-part
 * form come from its definition's code path.
 */
class StatusRulesTest {

    @Test
    void formIsOpenOnlyInAProcessOfKindZero() {
        Project project = new Project();
        ConnectorRef lane = WorkItemBuilder.createLane(project);
        // The step is placed on the lane, and the form is linked to the detail step's working
        // revision. That chain is how the test expects isOpenView to reach the kind set on the
        // lane's phase.
        EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
        step.setLane(lane);
        ChildItem detail = WorkItemBuilder.createDetailStep(step);
        Questionnaire form = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
        form.setWorkItemRevision(detail.getWorkItem().getWorkingRevision());

        // The same element and form are reused for both asserts. The result is expected to follow
        // the current kind on each call, with no rebuilding in between.
        lane.getPhase().getArchitectureElement().setKind(0);
        assertTrue(StatusRules.isOpenView(form));
        lane.getPhase().getArchitectureElement().setKind(1);
        assertFalse(StatusRules.isOpenView(form));
    }

    @Test
    void partNamesOfAFormWithoutDefinitionAreNone() {
        Project project = new Project();
        Questionnaire form = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
        // A form created straight from the model has no definition, so the test expects null
        // rather than an empty array.
        assertNull(new StatusRules().getPartNames(form));
    }
}
