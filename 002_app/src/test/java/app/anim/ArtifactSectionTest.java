/*
 * Builds a step, a work item and a revision in a project model, then hangs a form artifact value
 * under the revision. The value holds a text artifact and a diagram artifact and is shown in a
 * FormSectionPanel wired through ArtifactContext. The first test reads the artifact rows, adds a
 * text artifact through the New Artifact action and then disables the section. The second starts
 * the whole workbench on the Swing event thread and checks that the diagram artifact's open button
 * opens its diagram in the selected internal frame. Both tests put back, in finally blocks, the
 * global state they change.
 */
package app.anim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

import app.preferences.DiagramPreferences;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.DiagramEditor;
import app.project.Project;
import app.startup.Workbench;
import app.table.CellType;
import app.table.TableCell;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNodeLink;

/** The artifacts of a form's artifact value: a row per text or diagram artifact, and new ones added. */
class ArtifactSectionTest {

    @Test
    void theSectionShowsTheArtifactsAndAddsANewTextArtifact() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Define scope");
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Scope item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        // Links the revision back to its work item, as every test here does before calling
        // ArtifactContext.fromRevision.
        revision.setWorkItem(workItem);

        EAWorkItemFormArtifactValueModel value =
                (EAWorkItemFormArtifactValueModel) revision.createChild("EAWorkItemFormArtifactArtifactValue", "Extras");
        HtmlTextArtifact note = (HtmlTextArtifact) value.createChild("EAWorkItemHtmlTextArtifact", "Note");
        note.storeText("a note");
        // The value's child collection is what the test later counts (two rows, then three
        // entries), so each artifact is added to it after being created.
        value.getChildCollection(true).addMetaModelElement(note);

        // A diagram artifact whose diagram holds a shape shows the diagram's picture.
        DiagramElement diagram = (DiagramElement) project.getDiagramHolder().createDiagram("ActivityDiagram", "Flow", false, false);
        // The shape gets its own model element and a size, so the diagram has content for the
        // picture on the open button.
        ChildElement shape = (ChildElement) diagram.createShape("EAPhase");
        shape.setModelElement(model.createElement("EAPhase"));
        shape.setBounds(10, 20, 300, 200);
        diagram.addElement(shape);
        TransitNodeLink drawn = (TransitNodeLink) value.createChild("EAWorkItemDiagramArtifact", "Flow");
        // The diagram artifact refers to its diagram by id only.
        drawn.setDiagramId(diagram.getId());
        value.getChildCollection(true).addMetaModelElement(drawn);

        // featureEnabled is static and shared, so it is saved, switched on for this test and
        // restored in finally.
        boolean editing = DiagramPreferences.featureEnabled;
        DiagramPreferences.featureEnabled = true;
        try {
            JPanel content = new JPanel();
            // The context wraps the revision, and a scroll pane around the content panel, with a
            // fresh ContextHolder; the form tests in this package use the same wiring.
            ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                    new ExpandableListController(new JScrollPane(content), project));
            FormSectionPanel section = new FormSectionPanel(value, new TableCell("Extras", CellType.NoEdit, 1, null),
                    null, null, null, context, null);
            // The section's first component is the group panel, with one group per artifact in
            // collection order: the note first, the diagram second.
            ArtifactGroupPanel artifacts = (ArtifactGroupPanel) section.getComponent(0);

            assertEquals(2, artifacts.getGroups().size());
            ArtifactPanel noteField = (ArtifactPanel) artifacts.getGroups().get(0).getItem2(0);
            assertTrue(noteField.getText().contains("a note"), noteField.getText());
            DiagramElementPanel drawing = (DiagramElementPanel) artifacts.getGroups().get(1).getItem2(0);
            assertTrue(drawing.getOpenButton().getIcon() instanceof ImageIcon, "the diagram's picture");
            assertTrue(artifacts.newArtifactButton.isVisible());

            // The New Artifact action appends a third entry to the value's collection, and that
            // entry is an HtmlTextArtifact.
            artifacts.addTextArtifact(artifacts.newArtifactButton);
            ModelElement2[] now = value.getChildCollection(false).toMetaModelElementArray();
            assertEquals(3, now.length);
            assertTrue(now[2] instanceof HtmlTextArtifact);

            // Disabling the section hides its New Artifact button and locks its fields.
            section.disableElement();
            // Disabling reaches every part of the section: the button hides, both the text and the
            // diagram field report disabled, and the note's editor is no longer editable.
            assertFalse(artifacts.newArtifactButton.isVisible());
            assertTrue(section.isDisabled());
            assertTrue(noteField.isDisabled());
            assertFalse(noteField.getEditor().isEditable());
            assertTrue(drawing.isDisabled());
        } finally {
            DiagramPreferences.featureEnabled = editing;
        }
    }

    @Test
    void openOnADiagramArtifactOpensItsDiagramInTheWorkbench() throws Exception {
        // One-element arrays let the lambdas that run on the event thread hand their results back
        // to the test thread.
        ProjectContext[] workbench = new ProjectContext[1];
        try {
            // Workbench.start runs on the event thread through invokeAndWait, so it has finished
            // before the project is read.
            SwingUtilities.invokeAndWait(() -> workbench[0] = Workbench.start(new String[0]));
            Project project = workbench[0].getProject();
            ModelRepository model = project.getProjectModel();
            DiagramElement[] diagram = new DiagramElement[1];
            // All model and Swing work runs in one event-thread task, which ends with a click on
            // the diagram artifact's open button.
            SwingUtilities.invokeAndWait(() -> {
                EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Define scope");
                TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", "Scope item");
                Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
                revision.setWorkItem(workItem);
                EAWorkItemFormArtifactValueModel value =
                        (EAWorkItemFormArtifactValueModel) revision.createChild("EAWorkItemFormArtifactArtifactValue", "Extras");
                diagram[0] = (DiagramElement) project.getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
                TransitNodeLink drawn = (TransitNodeLink) value.createChild("EAWorkItemDiagramArtifact", "Flow");
                drawn.setDiagramId(diagram[0].getId());
                value.getChildCollection(true).addMetaModelElement(drawn);
                JPanel content = new JPanel();
                ArtifactContext context = ArtifactContext.fromRevision(revision, null, content, new ContextHolder(),
                        new ExpandableListController(new JScrollPane(content), project));
                FormSectionPanel section = new FormSectionPanel(value, new TableCell("Extras", CellType.NoEdit, 1, null),
                        null, null, null, context, null);
                ArtifactGroupPanel artifacts = (ArtifactGroupPanel) section.getComponent(0);
                ((DiagramElementPanel) artifacts.getGroups().get(0).getItem2(0)).getOpenButton().doClick();
            });
            // An empty task waits until events queued by the click have run, so the next task sees
            // the opened window.
            SwingUtilities.invokeAndWait(() -> { });
            SwingUtilities.invokeAndWait(() -> {
                // The opened diagram window is expected to be the desktop's selected frame, with
                // an editor for the very same diagram object somewhere inside it.
                JInternalFrame window = workbench[0].getMainWindow().getDesktop().getSelectedFrame();
                assertNotNull(window, "a diagram window is open");
                assertSame(diagram[0], find(window.getContentPane()).getDiagram());
            });
        } finally {
            // The application context is reset and the main window disposed even after a failure,
            // so that later tests do not start inside this workbench.
            ApplicationContext.getInstance().reset();
            if (workbench[0] != null) {
                SwingUtilities.invokeAndWait(() -> workbench[0].getMainWindow().dispose());
            }
        }
    }

    /**
     * Searches depth first for the first DiagramEditor below the container and returns null if
     * there is none.
     */
    private static DiagramEditor find(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof DiagramEditor) {
                return (DiagramEditor) child;
            }
            if (child instanceof Container) {
                DiagramEditor found = find((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
