/*
 * Exercises ArtifactConfigDialog three ways: through its static editCopyArtifact and
 * chooseCopyArtifact, through the Configure Copy To settings dialog, and from a started
 * workbench's step window. The calls that show these dialogs return only after the dialog is
 * closed. So before opening one, each test starts a helper thread (onDialog, or waitForTitle
 * through OnEdt.shown) that polls for the showing window and then works its controls on the event
 * thread. Results from dialogs opened through invokeLater come back through atomic integers that
 * the test polls. The helpers search component trees depth first by type and, for buttons, by
 * text.
 */
package app.selection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static app.chooser.OnEdt.onEdt;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitionTarget;

/**
 * The copy configuration dialog of a work item's artifacts, as the copy settings open it: editing
 * a copy between two form artifacts removes a model type from it on OK; choosing the artifact to
 * copy from, Cancel chooses none.
 */
class ArtifactConfigDialogTest {

    /**
     * A field initialiser, so under JUnit's default per-method instances each test gets its own
     * project model.
     */
    private final ModelRepository model = new Project().getProjectModel();

    /**
     * Builds the chain step, work item, revision, form artifact. Each child is created under its
     * parent and also linked to it through the setters, and the revision is made the work item's
     * working revision.
     */
    private TransitionTarget form(ArchitectureElement process, String name) {
        EAProcessStepModel step = (EAProcessStepModel) model.createModelElement("EAProcessStep", name);
        step.setEnterpriseArchitecture(process);
        TimerEventRef workItem = (TimerEventRef) step.createChild("EAWorkItem", name + " item");
        Revision revision = (Revision) workItem.createChild("EAWorkItemRevision", "r1");
        revision.setWorkItem(workItem);
        workItem.setWorkingRevision(revision);
        TransitionTarget form = (TransitionTarget) revision.createChild("EAWorkItemFormArtifactDefinition", name + " form");
        form.setRevision(revision);
        return form;
    }

    @Test
    void editedCopyLosesTheRemovedModelTypeAndCancelChoosesNothing() throws Exception {
        ArchitectureElement process = (ArchitectureElement) model.createModelElement("EnterpriseArchitecture", "Method");
        TransitionTarget target = form(process, "Plan");
        TransitionTarget source = form(process, "Scope");
        // The copy starts with two model types, the ones the dialog is expected to list.
        ArtifactSelection copy = new ArtifactSelection(source);
        copy.setModelTypes(new String[] { "EAPhase", "EAProcessStep" });

        // Registered before editCopyArtifact because that call does not return until the dialog
        // closes, so the test could not register the handler afterwards.
        onDialog(dialog -> {
            assertTrue(dialog.modelList.isEnabled());
            assertEquals(2, dialog.modelListModel.size());
            // Index 0 is "EAPhase", the first of the two types set, so after Remove only
            // "EAProcessStep" remains, and OK writes that back into copy.
            dialog.modelList.setSelectedIndex(0);
            dialog.removeModelButton.doClick();
            button(dialog.getRootPane(), "OK").doClick();
        });
        ArtifactConfigDialog.editCopyArtifact(target, copy, true, null);
        assertArrayEquals(new String[] { "EAProcessStep" }, copy.getModelTypes());

        onDialog(dialog -> button(dialog.getRootPane(), "Cancel").doClick());
        // The only candidate is source and there are no existing selections. Cancel makes the call
        // return null.
        assertNull(ArtifactConfigDialog.chooseCopyArtifact(target, new TransitionTarget[] { source }, new ArtifactSelection[0], null));
    }

    /**
     * The job's join: an artifact's copy settings (app.lanrarix.CopyConfigDialog, Configure Copy
     * To) add a copy through this dialog (Add: an artifact checked in its tree, OK), and OK of the
     * copy settings keeps it as the artifact's copy-to mappings (to both revisions of the one
     * chosen).
     */
    @Test
    void theCopySettingsAddACopyChosenHere() throws Exception {
        app.project.Project project = new app.project.Project();
        // an HTML text artifact of three work items, each made in both revisions
        app.workitem.ArtifactElement[] texts = onEdt(() -> {
            // Every step created in the loop is put in this one lane.
            app.workitem.transit.ConnectorRef lane = app.workitem.WorkItemBuilder.createLane(project);
            app.workitem.ArtifactElement[] made = new app.workitem.ArtifactElement[3];
            for (int i = 0; i < 3; i++) {
                EAProcessStepModel step = (EAProcessStepModel) project.getProjectModel().createModelElement("EAProcessStep", "Step " + i);
                step.setLane(lane);
                step.setEnterpriseArchitecture(app.architecture.ArchitectureSupport.getArchitecture(project));
                TimerEventRef workItem = app.workitem.WorkItemBuilder.createDetailStep(step).getWorkItem();
                app.workitem.WorkItemBuilder builder = new app.workitem.WorkItemBuilder(step, workItem, null);
                // The index is copied to an effectively final local so the anonymous listener can
                // capture it. The listener stores the artifact's revision element in that slot.
                int index = i;
                builder.addListener(new app.workitem.WorkItemListener() {
                    public void onFormPart(EAProcessStepModel s, TimerEventRef w, app.workitem.transit.WorkItemDefinition part) {
                    }

                    public void onArtifact(EAProcessStepModel s, TimerEventRef w, app.workitem.ArtifactPair pair) {
                        made[index] = (app.workitem.ArtifactElement) pair.revision;
                    }
                });
                // made is returned right after the loop, so the test relies on onArtifact having
                // filled each slot during this call.
                builder.addHtmlTextArtifact();
            }
            return made;
        });
        // -2 marks that showDialog has not returned yet. waitFor below polls for any other value.
        java.util.concurrent.atomic.AtomicInteger result = new java.util.concurrent.atomic.AtomicInteger(-2);
        // Shown from a later event, so this thread is free to find and drive the dialog. texts[1]
        // is passed as an existing candidate, and texts[2] is the artifact to add.
        SwingUtilities.invokeLater(() -> result.set(app.lanrarix.CopyConfigDialog.showDialog(texts[0], new app.workitem.ArtifactElement[] { texts[1] }, false, null)));
        // The settings window must be showing before the handler for the configuration dialog that
        // its Add opens is registered.
        JDialog settings = waitForTitle("Configure Copy To");
        onDialog(dialog -> {
            // a third artifact's check box in the dialog's artifact tree, as a click edits it (the
            // artifact and the settings' own candidates are read-only there)
            javax.swing.JTree tree = find(dialog, javax.swing.JTree.class, null);
            // getRowCount is re-read on each pass, so rows added by expanding a node are reached
            // and expanded as well.
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
            for (int row = 0; row < tree.getRowCount(); row++) {
                Object node = ((javax.swing.tree.DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
                // Matched by id, because the tree nodes hold MetaModelProxy objects rather than
                // the artifact itself.
                if (node instanceof app.workitem.transit.MetaModelProxy
                        && ((app.workitem.transit.ModelElement2) texts[2]).getId().equals(((app.workitem.transit.MetaModelProxy) node).getId())) {
                    // Starting an edit adds the editor component as a child of the tree. The loop
                    // skips the CellRendererPane and looks inside the other children for the check
                    // box.
                    tree.startEditingAtPath(tree.getPathForRow(row));
                    for (Component editing : tree.getComponents()) {
                        if (!(editing instanceof javax.swing.CellRendererPane) && editing instanceof Container) {
                            javax.swing.JCheckBox box = find((Container) editing, javax.swing.JCheckBox.class, null);
                            // The release is delivered straight to the box's listeners, outside
                            // the event queue, so no screen position or focus is needed.
                            for (java.awt.event.MouseListener l : box.getMouseListeners()) {
                                l.mouseReleased(new java.awt.event.MouseEvent(box, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false));
                            }
                        }
                    }
                    // Stopping the edit before OK commits the checked value.
                    tree.stopEditing();
                }
            }
            button(dialog.getRootPane(), "OK").doClick();
        });
        onEdt(() -> {
            // Clicked from a later event so this onEdt call returns at once. The configuration
            // dialog that Add opens is worked by the handler registered above.
            SwingUtilities.invokeLater(() -> button(settings.getRootPane(), "Add").doClick());
            return null;
        });
        // Polls up to 100 times at 50 ms, about five seconds, until the settings list has an
        // entry. It then goes on regardless and leaves any failure to the assertions below.
        for (int i = 0; i < 100 && onEdt(() -> ((javax.swing.JList) find(settings, javax.swing.JList.class, null)).getModel().getSize()) == 0; i++) {
            Thread.sleep(50);
        }
        onEdt(() -> {
            button(settings.getRootPane(), "OK").doClick();
            return null;
        });
        // OK closes the settings dialog, and showDialog's return value replaces the -2 sentinel.
        app.chooser.OnEdt.waitFor(() -> result.get() != -2);
        app.workitem.transit.TransitMapping[] copies = texts[0].getCopyTos(false).toTransitMappingArray();
        // the copy goes to the chosen artifact and to its counterpart in the other revision
        assertEquals(2, copies.length);
        // Expected order: the chosen artifact first, then its counterpart in the other revision.
        assertEquals(texts[2], copies[0].getToDefinition());
        assertEquals(texts[2].getCounterpart(), copies[1].getToDefinition());
    }

    /**
     * The job from the workbench: Project > Work Items, a work item's card double-clicked opens its
     * step window; its artifact's right-click menu offers Configure Copy From..., the copy settings,
     * whose Edit opens this dialog on the copy the artifact has; OK, OK keeps the copy.
     */
    @Test
    void theStepWindowsCopySettingsEditACopyHere() throws Exception {
        // A full workbench. The finally block disposes every window, including any dialog a failed
        // step left open.
        app.chooser.ProjectContext context = onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            app.project.Project project = context.getProject();
            // The project gets a file in a fresh temporary directory before any elements are
            // created.
            project.setFile(java.nio.file.Files.createTempDirectory("copy").resolve("Process.vpp").toFile());
            app.workitem.ArtifactElement[] texts = onEdt(() -> {
                ArchitectureElement process = app.archive.ArchiveSupport.createProcess(project, "Work items", 4);
                app.workitem.transit.ConnectorRef lane = app.workitem.WorkItemBuilder.ensureLane(process);
                app.workitem.ArtifactElement[] made = new app.workitem.ArtifactElement[2];
                for (int i = 0; i < 2; i++) {
                    // The first step is named "Plan", the second "Scope".
                    EAProcessStepModel step = (EAProcessStepModel) lane.createChild("EAProcessStep", i == 0 ? "Plan" : "Scope");
                    TimerEventRef workItem = app.workitem.WorkItemBuilder.createDetailStep(step).getWorkItem();
                    step.setLane(lane);
                    // Only the first step gets kind 1 and is added to the lane's activities.
                    if (i == 0) {
                        step.setProcessStepKind(1);
                        lane.getActivities(true).addMetaModelElement(step);
                    }
                    app.workitem.WorkItemBuilder builder = new app.workitem.WorkItemBuilder(step, workItem, null);
                    int index = i;
                    builder.addListener(new app.workitem.WorkItemListener() {
                        public void onFormPart(EAProcessStepModel s, TimerEventRef w, app.workitem.transit.WorkItemDefinition part) {
                        }

                        public void onArtifact(EAProcessStepModel s, TimerEventRef w, app.workitem.ArtifactPair pair) {
                            made[index] = (app.workitem.ArtifactElement) pair.revision;
                        }
                    });
                    builder.addHtmlTextArtifact();
                }
                // Gives Plan's artifact an existing copy from Scope's artifact with the same two
                // model types. The test expects the configuration dialog to list these and the
                // final check to find texts[1].
                app.archive.MappingUtil.createCopyPair(made[1], made[0], new String[] { "EAPhase", "EAProcessStep" }, null, null, null, null);
                return made;
            });
            onEdt(() -> {
                // Scans the first menu, matching items by component name, not label. getItem
                // returns null for entries that are not menu items, hence the null check.
                javax.swing.JMenu menu = context.getMainWindow().getJMenuBar().getMenu(0);
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i) != null && "Work Items".equals(menu.getItem(i).getName())) {
                        menu.getItem(i).doClick();
                    }
                }
                app.export.ActivityCard card = find(context.getMainWindow().getDesktop(), app.export.ActivityCard.class, null);
                // A press and release with click count 2 stand in for the double click that opens
                // the step window.
                card.dispatchEvent(new java.awt.event.MouseEvent(card, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
                card.dispatchEvent(new java.awt.event.MouseEvent(card, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
                return null;
            });
            onEdt(() -> {
                Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
                javax.swing.JButton artifact = artifactButton(window);
                // A press with popupTrigger set opens the artifact's popup. Every window is then
                // searched, since the popup need not sit inside the main window.
                artifact.dispatchEvent(new java.awt.event.MouseEvent(artifact, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true));
                for (Window w : Window.getWindows()) {
                    javax.swing.JMenuItem item = find(w instanceof Container ? (Container) w : null, javax.swing.JMenuItem.class, "Configure Copy From...");
                    if (item != null && item.isShowing()) {
                        // Clicked from a later event so this task ends before the settings dialog
                        // opens from it.
                        SwingUtilities.invokeLater(item::doClick);
                    }
                }
                return null;
            });
            JDialog settings = waitForTitle("Configure Copy From");
            // -1 marks that the handler has not run. The handler records the list size, then
            // clicks OK.
            java.util.concurrent.atomic.AtomicInteger shown = new java.util.concurrent.atomic.AtomicInteger(-1);
            onDialog(dialog -> {
                shown.set(dialog.modelListModel.size());
                button(dialog.getRootPane(), "OK").doClick();
            });
            onEdt(() -> {
                ((javax.swing.JList) find(settings, javax.swing.JList.class, null)).setSelectedIndex(0);
                // Edit is clicked from a later event for the same reason, and the onDialog thread
                // above finds the configuration dialog it opens.
                SwingUtilities.invokeLater(() -> button(settings.getRootPane(), "Edit").doClick());
                return null;
            });
            app.chooser.OnEdt.waitFor(() -> shown.get() >= 0);
            // The configuration dialog's OK sets the size, so once the wait ends the count can be
            // checked.
            assertEquals(2, shown.get(), "Edit opens this dialog on the copy, its two model types listed");
            onEdt(() -> {
                button(settings.getRootPane(), "OK").doClick();
                return null;
            });
            // Read on the event thread after the settings dialog's OK.
            app.workitem.transit.TransitMapping[] copies = onEdt(() -> texts[0].getCopyFroms(false).toTransitMappingArray());
            assertEquals(1, copies.length);
            assertEquals(texts[1], copies[0].getFromDefinition(), "the copy is kept");
        } finally {
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }

    /**
     * Depth first, returns the first JButton carrying the "EaWorkItemArtifact" client property, or
     * null.
     */
    private static javax.swing.JButton artifactButton(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JButton && ((javax.swing.JButton) child).getClientProperty("EaWorkItemArtifact") != null) {
                return (javax.swing.JButton) child;
            }
            javax.swing.JButton found = child instanceof Container ? artifactButton((Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A non-null result from shown is a showing JDialog with exactly this title. Null ends in an
     * AssertionError naming the title.
     */
    private static JDialog waitForTitle(String title) throws InterruptedException {
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Works the configuration dialog about to open, from the event thread. */
    private static void onDialog(Consumer<ArtifactConfigDialog> user) {
        // The search runs off the event thread so it can wait while the caller opens the dialog.
        // The user action is queued with invokeLater and returning Boolean.TRUE marks the dialog
        // as found.
        new Thread(() -> {
            app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    // The configuration dialog is looked for as a component inside a showing
                    // JDialog, not as the window itself.
                    ArtifactConfigDialog d = w instanceof JDialog && w.isShowing() ? find((JDialog) w, ArtifactConfigDialog.class, null) : null;
                    if (d != null) {
                        SwingUtilities.invokeLater(() -> user.accept(d));
                        return Boolean.TRUE;
                    }
                }
                return null;
            });
        }).start();
    }

    private static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, text);
    }

    /**
     * A non-null text casts each instance of type to AbstractButton, so text is given only with
     * button types. With null, the first instance found depth first is returned.
     */
    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
