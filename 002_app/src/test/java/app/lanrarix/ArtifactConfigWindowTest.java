/*
 * Runs the whole workbench to reach the artifact dialog the way a user does. A process with a lane
 * and a kind-1 step gets a diagram artifact through WorkItemBuilder. The Work Items entry opens
 * the cards, a double click on the card opens the step window, and the artifact button's menu
 * opens the dialog. Each UI step runs on the event thread through onEdt, except the menu click,
 * which is queued with invokeLater so the test thread can look for the dialog it opens. close
 * resets the application context and disposes every window after each test.
 */
package app.lanrarix;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.export.ActivityCard;
import app.project.Project;
import app.startup.Workbench;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;

/**
 * Project > Work Items, a work item's card opened: in its step window's Activity tab the diagram
 * artifact's button offers Configure Artifact..., whose dialog (a required artifact's,
 * ArtifactEditor) names the artifact in both revisions.
 */
class ArtifactConfigWindowTest {

    /**
     * Gives the project a file path inside a per-test directory.
     */
    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        // State is reset and all windows disposed, so window searches in a later test find none of
        // this test's frames or dialogs.
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void theArtifactButtonOfAStepWindowNamesTheArtifactInBothRevisions() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        project.setFile(new File(dir, "Process.vpp"));
        DiagramNode artifact = onEdt(() -> {
            ArchitectureElement process = ArchiveSupport.createProcess(project, "Work items", 4);
            ConnectorRef lane = WorkItemBuilder.ensureLane(process);
            // The step is wired both ways: it is listed in the lane's activities and given the
            // lane.
            EAProcessStepModel item = (EAProcessStepModel) lane.createChild("EAProcessStep", "Scope");
            ChildItem step = WorkItemBuilder.createDetailStep(item);
            item.setProcessStepKind(1);
            lane.getActivities(true).addMetaModelElement(item);
            item.setLane(lane);
            List<ArtifactPair> added = new ArrayList<>();
            WorkItemBuilder builder = new WorkItemBuilder(item, step.getWorkItem(), null);
            builder.addListener(new WorkItemListener() {
                public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
                }

                public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                    added.add(pair);
                }
            });
            // Only the working-revision node is kept; the counterpart is reached later through
            // getCounterpart.
            builder.addDiagramArtifact("UseCaseDiagram");
            return (DiagramNode) added.get(0).revision;
        });
        onEdt(() -> {
            JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
            for (int i = 0; i < menu.getItemCount(); i++) {
                JMenuItem entry = menu.getItem(i);
                // Matched by component name, not label text; null entries, which JMenu returns for
                // separators, are skipped.
                if (entry != null && "Work Items".equals(entry.getName())) {
                    entry.doClick();
                }
            }
            ActivityCard card = Components.find(context.getMainWindow().getDesktop(), ActivityCard.class);
            // A press and a release with click count 2 at (5, 5) reach the card as a double click.
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        // the step window first tells of the work item's new revision (the artifact's counterpart)
        JDialog notice = PartEditorTest.waitForDialog();
        onEdt(() -> {
            PartEditorTest.find(notice, AbstractButton.class, "OK").doClick();
            return null;
        });
        JMenuItem configure = onEdt(() -> {
            // The selected internal frame is the step window that was just opened.
            Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
            JTabbedPane tabs = Components.find(window, JTabbedPane.class);
            // Tab 0 is searched for the button tied to this artifact.
            JButton button = artifactButton((Container) tabs.getComponentAt(0), artifact);
            assertNotNull(button, "the Activity tab shows the artifact");
            button.doClick();
            // Null if no such item is showing after the click; the assertion below turns that into
            // a failure.
            return showingItem("Configure Artifact...");
        });
        assertNotNull(configure, "the artifact's menu offers Configure Artifact...");

        // Queued rather than run inside onEdt, so this thread stays free to wait for the dialog
        // the click opens.
        SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                // The artifact dialog is taken to be the showing dialog that holds a text field.
                if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, javax.swing.JTextField.class).isEmpty()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(dialog, "the artifact's dialog opens");
        JDialog editor = dialog;
        onEdt(() -> {
            PartEditorTest.find(editor, javax.swing.JTextField.class, null).setText("Context diagram");
            PartEditorTest.find(editor, AbstractButton.class, "OK").doClick();
            return null;
        });
        // OK must close the dialog and write the typed name to both revisions.
        assertFalse(onEdt(editor::isShowing), "OK closes the dialog");
        assertEquals("Context diagram", artifact.getNickname());
        assertEquals("Context diagram", artifact.getCounterpart().getNickname());
    }

    /**
     * Returns the button whose EaWorkItemArtifact client property is an ArtifactDefinition
     * wrapping this artifact, or null when no button has one.
     */
    private static JButton artifactButton(Container root, Object artifact) {
        for (JButton button : all(root, JButton.class)) {
            Object shown = button.getClientProperty("EaWorkItemArtifact");
            if (shown instanceof app.workitem.ArtifactDefinition && artifact.equals(((app.workitem.ArtifactDefinition) shown).getArtifact())) {
                return button;
            }
        }
        return null;
    }

    /**
     * Searches the menu items of every window and returns the first that has this text and is
     * showing, so hidden items with the same label are passed over.
     */
    private static JMenuItem showingItem(String text) {
        for (Window w : Window.getWindows()) {
            for (JMenuItem item : all(w, JMenuItem.class)) {
                if (text.equals(item.getText()) && item.isShowing()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search under root that also descends into matches, returning every component of
     * the given type in tree order.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
