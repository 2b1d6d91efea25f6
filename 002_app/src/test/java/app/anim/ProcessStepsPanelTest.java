/*
 * Builds a process step by hand (a detail step, its work item and a working revision holding
 * artifacts) and inspects the Swing tree ProcessStepsPanel makes for it. The recursive all helper
 * collects components of a type, and lastButton reads the label of the form's closing button,
 * which depends on whether the detail step is completed. The second test clicks Complete on the
 * event thread, answers the confirmation and checks the detail step and the step's status.
 */
package app.anim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

import app.form.ElementEditorPanel;
import app.project.Project;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;

/** A process step's form: its sections, and the button that completes it or leads back. */
class ProcessStepsPanelTest {

    /**
     * Depth-first: a container is added before its children, and matches at every depth go into
     * the list passed in, which is also returned.
     */
    private static <T> List<T> all(Container container, Class<T> type, List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Takes the last labelled button in that order and throws if none has a text.
     */
    private static String lastButton(Container panel) {
        // The scroll pane's arrows are buttons too: the form's own button is the one with a text.
        List<JButton> buttons = all(panel, JButton.class, new ArrayList<>());
        buttons.removeIf(b -> b.getText() == null || b.getText().isEmpty());
        return buttons.get(buttons.size() - 1).getText();
    }

    @Test
    void aStepsFormShowsItsArtifactsAndCompletesOrLeadsBackByItsStatus() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Define scope");
        ChildItem detail = (ChildItem) step.createChild("EADetailStep", "S1");
        // Each link is set in both directions, and the detail step is also registered in the
        // step's detail step list, the chain by which the step's form reaches the revision's
        // artifacts.
        detail.setStepId("S1");
        detail.setProcessStep(step);
        step.getDetailStepsCreating(true).addMetaModelElement(detail);
        TimerEventRef workItem = (TimerEventRef) detail.createChild("EAWorkItem", "Scope");
        workItem.setDetailStep(detail);
        detail.setWorkItem(workItem);
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        workItem.setWorkingRevision(revision);
        HtmlTextArtifact notes = (HtmlTextArtifact) revision.createChild("EAWorkItemHtmlTextArtifact", "Notes");
        revision.getValues(true).addMetaModelElement(notes);
        // a diagram artifact shows its diagram's picture
        app.diagram.DiagramElement flow = (app.diagram.DiagramElement) project.getDiagramHolder().createDiagram("ActivityDiagram", "Flow", false, false);
        app.diagram.ChildElement shape = (app.diagram.ChildElement) flow.createShape("EAPhase");
        // The shape gets a model element and bounds before it is added, and the artifact points at
        // the diagram by its id.
        shape.setModelElement(model.createElement("EAPhase"));
        shape.setBounds(10, 20, 300, 200);
        flow.addElement(shape);
        app.workitem.transit.DiagramNodeLink drawn = (app.workitem.transit.DiagramNodeLink) revision.createChild("EAWorkItemDiagramWithDetailArtifact", "Flow");
        drawn.setDiagramId(flow.getId());
        revision.getValues(true).addMetaModelElement(drawn);

        ProcessStepsPanel panel = new ProcessStepsPanel();
        panel.showElements(step, null);
        // The notes and the diagram artifact share a single section; the diagram's open button
        // carries an ImageIcon.
        assertEquals(1, all(panel.getScrollPane(), FormSection.class, new ArrayList<>()).size(), "one section of the step's artifacts");
        List<DiagramElementPanel> diagrams = all(panel.getScrollPane(), DiagramElementPanel.class, new ArrayList<>());
        assertEquals(1, diagrams.size());
        assertTrue(diagrams.get(0).getOpenButton().getIcon() instanceof javax.swing.ImageIcon, "the diagram's picture");
        assertEquals("Complete", lastButton(panel.getScrollPane()));

        // Once its detail step is completed, the form only leads back to the process steps.
        detail.setCompleted(true);
        // Completing the only detail step sets the step's status to 1, and showing the step again
        // changes the closing button's label.
        assertEquals(1, step.getStatus());
        panel.showElements(step, null);
        assertEquals("Finished. Back to Process Steps.", lastButton(panel.getScrollPane()));

        // A definition of the work item shows in a form window's element editor, started as the window is.
        WorkItemDefinition definition = (WorkItemDefinition) revision.createChild("EAWorkItemFormPart", "Part");
        BaseTransformer presenter = new ElementEditorPanel(definition);
        presenter.start();
        // The part sits under the same revision, and its editor shows the same finished label.
        assertEquals("Finished. Back to Process Steps.", lastButton((Container) presenter.getComponent()));
    }

    @Test
    void completeAsksFirstThenCompletesTheStepHoldingTheResponses() throws Exception {
        ModelRepository model = new Project().getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Define scope");
        step.setEnterpriseArchitecture((app.workitem.transit.ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Process"));
        ChildItem detail = (ChildItem) step.createChild("EADetailStep", "S1");
        detail.setStepId("S1");
        detail.setProcessStep(step);
        step.getDetailStepsCreating(true).addMetaModelElement(detail);
        TimerEventRef workItem = (TimerEventRef) detail.createChild("EAWorkItem", "Scope");
        workItem.setDetailStep(detail);
        detail.setWorkItem(workItem);
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        workItem.setWorkingRevision(revision);

        ProcessStepsPanel panel = new ProcessStepsPanel();
        // The form is built on the event thread, where the click and its dialog run too.
        javax.swing.SwingUtilities.invokeAndWait(() -> panel.showElements(step, null));
        List<JButton> buttons = all(panel.getScrollPane(), JButton.class, new ArrayList<>());
        buttons.removeIf(b -> !"Complete".equals(b.getText()));
        // invokeLater, not invokeAndWait: the click shows a modal confirmation that blocks until
        // answered, and waiting on it from this thread would stop the test before it could press
        // Yes.
        javax.swing.SwingUtilities.invokeLater(() -> buttons.get(0).doClick());
        // The confirmation is answered Yes.
        JButton yes = app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window window : java.awt.Window.getWindows()) {
                if (window.isShowing() && window instanceof javax.swing.JDialog && app.chooser.Components.find((Container) window, JButton.class, "Yes") != null) {
                    return app.chooser.Components.find((Container) window, JButton.class, "Yes");
                }
            }
            return null;
        });
        assertNotNull(yes, "Complete asks first");
        JButton answer = yes;
        javax.swing.SwingUtilities.invokeAndWait(answer::doClick);
        // An empty task flushes whatever the Yes click queued before the model is read.
        javax.swing.SwingUtilities.invokeAndWait(() -> { });
        assertTrue(detail.getCompleted(), "the step holding the responses is completed");
        assertEquals(1, step.getStatus());
    }
}
