/*
 * Tests, on a freshly started workbench, how the process provider and ArchiveSupport keep a
 * diagram's element and presentation. Every model and Swing step runs through onEdt on the event
 * dispatch thread. The read-only test instead queues the call that raises a message and closes
 * that message from the test thread. After each test the shared application context is reset and
 * all windows are disposed.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.archive.ArchiveSupport;
import app.archive.OpenMode;
import app.archive.RevisionCloseMode;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.diagram.Presentable;
import app.id.ElementId;
import app.preferences.DiagramPreferences;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * The rules of the workbench's process provider (ElementLoader) that the activity panel and the
 * artifact list rest on: a diagram opened positioned on an element keeps that element and its
 * presentation while its window is open, and closing it for a new revision lets both go; a
 * revision opens read-only in a window named after it; where
 * the work items are read-only the provider says so and nothing is added.
 */
class ProcessProviderRulesTest {

    /**
     * A field so the onEdt lambdas can read it after each test assigns it.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Resets the application-wide singleton before the windows go, so the next test starts
        // from a fresh context.
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void anOpenedDiagramKeepsItsElementAndPresentationUntilClosed() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Both objects are returned in one array because onEdt hands back a single value.
        Object[] made = onEdt(() -> {
            Diagram flow = context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            ModelElement2 phase = context.getProject().getProjectModel().createElement("EAPhase");
            return new Object[] {flow, phase};
        });
        Diagram flow = (Diagram) made[0];
        ModelElement2 phase = (ModelElement2) made[1];
        // Baseline: presentation and element are only held for a diagram opened positioned on an
        // element.
        assertNull(onEdt(() -> ArchiveSupport.getPresentation(flow)), "nothing while the diagram is not open");

        onEdt(() -> {
            // Opens the diagram positioned on the phase's id with the Breadcrumb presentation; the
            // assertions that follow check that the window is in front and that both values are
            // held.
            ArchiveSupport.openDialog(flow, new ElementId(phase.getId()), Presentable.Breadcrumb, false, null, OpenMode.OpenForArchive);
            return null;
        });
        assertSame(flow, onEdt(() -> ((app.editor.Editor) context.getMainWindow().getDesktop().getSelectedFrame()).getDiagram()),
                "the diagram opens in its window in front");
        assertEquals(Presentable.Breadcrumb, onEdt(() -> ArchiveSupport.getPresentation(flow)));
        assertSame(phase, onEdt(() -> ArchiveSupport.getModelElement(flow)));
        // looked up again by the provider (a copy registering the diagram), the open window keeps them
        onEdt(() -> {
            new ElementLoader(context).registerDiagram(flow);
            return null;
        });
        assertEquals(Presentable.Breadcrumb, onEdt(() -> ArchiveSupport.getPresentation(flow)));

        onEdt(() -> {
            ArchiveSupport.attachListener(flow, RevisionCloseMode.CloseForNewRevision);
            return null;
        });
        assertNull(onEdt(() -> context.getEditorRuntime().getDiagramEditor().findEditor(flow)), "its window is closed");
        assertNull(onEdt(() -> ArchiveSupport.getPresentation(flow)));
        assertNull(onEdt(() -> ArchiveSupport.getModelElement(flow)));
    }

    @Test
    void aRevisionOpensReadOnlyInAWindowNamedAfterIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Diagram flow = onEdt(() -> context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false));
        onEdt(() -> {
            // Opens with no element and the label Revision 2; the window title becomes the diagram
            // name followed by the label in parentheses, for example Flow (Revision 2).
            new ElementLoader(context).openDialog(flow, null, Presentable.NavigateLabel, "Revision 2", OpenMode.OpenForArchive);
            return null;
        });
        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertEquals("Flow (Revision 2)", onEdt(window::getTitle));
        // The selected frame is cast to EditorWindow to reach its editor's read-only flag.
        assertTrue(onEdt(() -> ((app.priromex.EditorWindow) window).getEditor().isReadOnly()), "a revision is not edited");
        assertEquals(Presentable.NavigateLabel, onEdt(() -> ArchiveSupport.getPresentation(flow)));
    }

    @Test
    void readOnlyWorkItemsAreRefusedWithAMessage() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // Never shown; it is only the component handed to handleReadOnly.
        JButton add = new JButton("Add");
        // With the feature off, the work items count as read-only; the finally block sets it back
        // to true so later tests see the default.
        DiagramPreferences.featureEnabled = false;
        try {
            java.util.concurrent.atomic.AtomicReference<Boolean> allowed = new java.util.concurrent.atomic.AtomicReference<>();
            // Queued so the test thread can find and close the message while the call is still
            // pending; its answer is stored in allowed for reading after the dialog is gone.
            SwingUtilities.invokeLater(() -> allowed.set(ArchiveSupport.handleReadOnly(add)));
            // Polls for up to 30 s for a showing dialog holding a JOptionPane and returns null if
            // none appears.
            JDialog message = app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && Components.find((Container) w, JOptionPane.class) != null) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            assertNotNull(message, "the user is told");
            JOptionPane pane = Components.find(message, JOptionPane.class);
            // getMessage returns an Object, so it is turned into text before comparing.
            assertEquals("The work items of this project are read-only.", onEdt(() -> String.valueOf(pane.getMessage())));
            JDialog shown = message;
            onEdt(() -> {
                shown.dispose();
                return null;
            });
            // An empty round trip: it returns only after the events queued before it have run,
            // giving the refused call its turn to finish and store FALSE.
            onEdt(() -> null);
            assertEquals(Boolean.FALSE, allowed.get());
        } finally {
            DiagramPreferences.featureEnabled = true;
        }
    }
}
