/*
 * Builds a work item by hand from model elements: a step, a detail step, and the work item with a
 * working and a new revision, each holding an artifact named Draft. The new revision's artifact is
 * linked back to the working one. A user thread waits for the dialog that
 * ArtifactEditor.editArtifact opens on the event thread and drives it with queued clicks. The test
 * then checks the returned code and the names on both nodes and on their definitions. The helpers
 * revision and artifact create each element and attach it to its owner, and waitForAnother finds
 * the message shown over the editor.
 */
package app.lanrarix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;

/**
 * The artifact dialog writes the name set on OK into the artifact of the working revision, its
 * counterpart in the new revision and both their definitions.
 */
class ArtifactEditorTest {

    @Test
    void okNamesTheArtifactItsCounterpartAndTheirDefinitions() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        // Step kind 1 here; the blank-name test uses kind 2.
        step.setProcessStepKind(1);
        ChildItem detail = (ChildItem) model.createModelElement("EADetailStep", "Define scope");
        detail.setProcessStep(step);
        TimerEventRef workItem = (TimerEventRef) model.createModelElement("EAWorkItem", "Scope statement");
        workItem.setDetailStep(detail);
        Revision working = revision(model, workItem);
        workItem.setWorkingRevision(working);
        Revision next = revision(model, workItem);
        workItem.setNewRevision(next);
        DiagramNode artifact = artifact(model, working, "Draft");
        DiagramNode counterpart = artifact(model, next, "Draft");
        // The counterpart points at the working artifact and is listed in the new revision's
        // definitions; the assertSame below checks that getCounterpart resolves through these
        // links.
        counterpart.setWorkingDefinition(artifact);
        next.getDefinitions(true).addMetaModelElement(counterpart);
        assertSame(counterpart, artifact.getCounterpart());

        Thread user = new Thread(() -> {
            JDialog dialog = PartEditorTest.waitForDialog();
            SwingUtilities.invokeLater(() -> {
                PartEditorTest.find(dialog, JTextField.class, null).setText("Context diagram");
                PartEditorTest.find(dialog, AbstractButton.class, "OK").doClick();
            });
        });
        user.start();
        AtomicInteger result = new AtomicInteger(-1);
        // invokeAndWait returns only when editArtifact does, so the user thread, already started,
        // makes the clicks that end it; -1 remains if no result is set.
        SwingUtilities.invokeAndWait(() -> result.set(ArtifactEditor.editArtifact(artifact, null)));
        user.join(10000);

        // 0 after OK, and the name reaches four objects: both nodes and both of their definitions.
        assertEquals(0, result.get());
        assertEquals("Context diagram", artifact.getNickname());
        assertEquals("Context diagram", counterpart.getNickname());
        assertEquals("Context diagram", artifact.getDefinition().getNickname());
        assertEquals("Context diagram", counterpart.getDefinition().getNickname());
    }

    @Test
    void aBlankNameIsRefusedAndNothingIsWritten() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", "Scope");
        // Kind 2 differs from the first test's 1, yet a blank name is still expected to be
        // refused.
        step.setProcessStepKind(2);
        ChildItem detail = (ChildItem) model.createModelElement("EADetailStep", "Define scope");
        detail.setProcessStep(step);
        TimerEventRef workItem = (TimerEventRef) model.createModelElement("EAWorkItem", "Scope statement");
        workItem.setDetailStep(detail);
        Revision working = revision(model, workItem);
        workItem.setWorkingRevision(working);
        Revision next = revision(model, workItem);
        workItem.setNewRevision(next);
        DiagramNode artifact = artifact(model, working, "Draft");
        DiagramNode counterpart = artifact(model, next, "Draft");
        counterpart.setWorkingDefinition(artifact);
        next.getDefinitions(true).addMetaModelElement(counterpart);

        StringBuilder refused = new StringBuilder();
        java.util.concurrent.atomic.AtomicBoolean stillOpen = new java.util.concurrent.atomic.AtomicBoolean();
        Thread user = new Thread(() -> {
            JDialog dialog = PartEditorTest.waitForDialog();
            SwingUtilities.invokeLater(() -> {
                // Two spaces count as blank.
                PartEditorTest.find(dialog, JTextField.class, null).setText("  ");
                PartEditorTest.find(dialog, AbstractButton.class, "OK").doClick();
            });
            JDialog message = waitForAnother(dialog);
            SwingUtilities.invokeLater(() -> {
                // The text is read from the JOptionPane at index 0 of the message dialog's content
                // pane, and that dialog is then closed with its own OK.
                refused.append(((javax.swing.JOptionPane) message.getContentPane().getComponent(0)).getMessage());
                PartEditorTest.find(message, AbstractButton.class, "OK").doClick();
            });
            // Pauses so that the message's OK has run before the editor's state is read; if
            // interrupted, the thread stops without cancelling.
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            // Records that the editor stayed open after the refusal, then cancels so that
            // editArtifact returns.
            SwingUtilities.invokeLater(() -> {
                stillOpen.set(dialog.isShowing());
                PartEditorTest.find(dialog, AbstractButton.class, "Cancel").doClick();
            });
        });
        user.start();
        AtomicInteger result = new AtomicInteger(-1);
        SwingUtilities.invokeAndWait(() -> result.set(ArtifactEditor.editArtifact(artifact, null)));
        user.join(10000);

        assertEquals("Please input the artifact name.", refused.toString());
        assertTrue(stillOpen.get());
        // Cancel gives a nonzero result, and both names stay Draft.
        assertNotEquals(0, result.get());
        assertEquals("Draft", artifact.getNickname());
        assertEquals("Draft", counterpart.getNickname());
    }

    /**
     * Waits for any showing dialog other than first; a null from the wait becomes an
     * AssertionError.
     */
    private static JDialog waitForAnother(JDialog first) {
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w != first && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no message");
    }

    /**
     * Only the owner link is set here; the caller's setter decides whether this is the working or
     * the new revision.
     */
    private static Revision revision(ModelRepository model, TimerEventRef workItem) {
        Revision revision = (Revision) model.createElement("EAWorkItemRevision");
        revision.setWorkItem(workItem);
        return revision;
    }

    /**
     * Creates the definition node with its name, diagram type and revision, plus a link element
     * naming the same node, revision and name; the link is added to the revision's values.
     */
    private static DiagramNode artifact(ModelRepository model, Revision revision, String name) {
        DiagramNode node = (DiagramNode) model.createElement("EAWorkItemDiagramWithDetailArtifactDefinition");
        node.setNickname(name);
        node.setDiagramType("AlvoTorDiagram");
        node.setRevision(revision);
        DiagramNodeLink link = (DiagramNodeLink) model.createElement("EAWorkItemDiagramWithDetailArtifact");
        link.setArtifact(node);
        link.setRevision(revision);
        link.setNickname(name);
        revision.getValues(true).addMetaModelElement(link);
        return node;
    }
}
