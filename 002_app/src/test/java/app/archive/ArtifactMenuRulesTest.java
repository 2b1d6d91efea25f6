/*
 * Builds the chain a form diagram is resolved through and checks ArtifactMenuBuilder's two answers
 * as that chain changes. The chain runs from the diagram, through the form artifact id, to the
 * form and its definition with a template, and via the form's working revision to a detail step
 * whose process step sits in a lane. Three states are checked in order. First, the stakeholder
 * template with an empty lane. Second, the same template with one reference definition in the
 * lane. Third, a template that shows references on its own with the lane emptied again.
 */
package app.archive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.project.Project;
import app.workitem.WorkItemBuilder;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitionTarget;

/**
 * The references menu of a form's diagram: its definition name is the form template of the form's
 * definition; it has references when the template is one of the forms that always show them, or
 * when the lane of the form's process step holds reference definitions.
 */
class ArtifactMenuRulesTest {

    @Test
    void formDiagramHasReferencesByTemplateOrByItsLanesReferenceDefinitions() {
        Project project = new Project();
        ConnectorRef lane = WorkItemBuilder.createLane(project);
        EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createElement("EAProcessStep");
        step.setLane(lane);
        ChildItem detail = WorkItemBuilder.createDetailStep(step);
        Questionnaire form = (Questionnaire) project.getProjectModel().createElement("EAWorkItemFormArtifact");
        // This revision ties the form to the detail step created under step, and so to the lane
        // set on step; hasRevisionElements only sees the lane through it.
        form.setWorkItemRevision(detail.getWorkItem().getWorkingRevision());
        TransitionTarget definition = (TransitionTarget) project.getProjectModel().createElement("EAWorkItemFormArtifactDefinition");
        definition.setFormTemplate("FormArtifact_Stakeholders_FormTemplate");
        form.setDefinition(definition);
        Diagram diagram = project.getDiagramSet().createDiagram("ActivityDiagram", "Form", false, false);
        // The diagram names its form by id only; getDefinitionName resolves the form from that id.
        diagram.setFormArtifactId(form.getId());

        assertEquals("FormArtifact_Stakeholders_FormTemplate", ArtifactMenuBuilder.getDefinitionName(diagram));
        // False: the stakeholder template is not one that always shows references, and the lane
        // holds no definitions yet.
        assertFalse(ArtifactMenuBuilder.hasRevisionElements(diagram));

        // One reference definition in the lane is enough to turn the answer to true.
        lane.getElements(true).addMetaModelElement(project.getProjectModel().createElement("EAWorkItemDiagramArtifactDefinition"));
        assertTrue(ArtifactMenuBuilder.hasRevisionElements(diagram));

        // The summary template shows references by itself, so the answer stays true after the next
        // line removes the lane's only definition.
        definition.setFormTemplate("FormArtifact_BusinessFactorAssessmentSummary_FormTemplate");
        lane.getElements(false).removeMetaModelElement(lane.getElements(false).getMetaModelElementAt(0));
        assertTrue(ArtifactMenuBuilder.hasRevisionElements(diagram));
    }

    @Test
    void diagramOfNoElementHasNoDefinitionName() {
        Project project = new Project();
        Diagram diagram = project.getDiagramSet().createDiagram("ActivityDiagram", "Plain", false, false);
        // A diagram that was never given a form artifact id has nothing to resolve, so the name is
        // null.
        assertNull(ArtifactMenuBuilder.getDefinitionName(diagram));
    }
}
