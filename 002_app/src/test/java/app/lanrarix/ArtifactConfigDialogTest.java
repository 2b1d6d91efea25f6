/*
 * Drives ArtifactConfigDialog through real Swing components. artifact builds a diagram artifact
 * and its counterpart with WorkItemBuilder. show starts a user thread, then opens the dialog on
 * the event thread and blocks until the dialog returns a result. Each user thread waits for the
 * dialog, queues its edits and button clicks back onto the event thread, and the test then checks
 * the returned code and what reached both nodes. The walkers lists, buttons and boxes search the
 * whole component tree, because the wanted controls sit inside nested panels.
 */
package app.lanrarix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.ArtifactPair;
import app.workitem.WorkItemBuilder;
import app.workitem.WorkItemListener;
import app.workitem.transit.ChildItem;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;

/**
 * A work item's diagram artifact is configured in the diagram artifact dialog: the kind chosen
 * is kept, on OK, by the artifact and its counterpart in the other revision; a required artifact
 * is not left without a name.
 */
class ArtifactConfigDialogTest {

    @Test
    void okKeepsTheChosenKindInBothRevisions() throws Exception {
        // Step kind 0: the assertion inside the user thread expects a read-only name field for
        // this kind, which its message calls an optional artifact.
        DiagramNode[] nodes = artifact(0);
        // The output kind check on nodes[1] below only shows something because getCounterpart
        // resolves to the second revision's node.
        assertSame(nodes[1], nodes[0].getCounterpart());

        // Set by the user thread and read after show returns, so it must be safe to pass between
        // threads.
        AtomicBoolean closedByOk = new AtomicBoolean();
        Thread user = new Thread(() -> {
            JDialog dialog = PartEditorTest.waitForDialog();
            // Component work goes back to the event thread; the user thread itself only waits.
            SwingUtilities.invokeLater(() -> {
                assertFalse(PartEditorTest.find(dialog, JTextField.class, null).isEditable(), "an optional artifact keeps its name");
                chooseKind(dialog, ViewType.Summary);
                PartEditorTest.find(dialog, AbstractButton.class, "OK").doClick();
            });
            // The supplier yields TRUE once the dialog stops showing, so a non-null result from
            // shown means the OK click closed it.
            closedByOk.set(app.chooser.OnEdt.shown(() -> dialog.isShowing() ? null : Boolean.TRUE) != null);
            // If OK left the dialog open, it is disposed so that show can return and the assertion
            // on closedByOk reports the failure.
            if (!closedByOk.get()) {
                SwingUtilities.invokeLater(dialog::dispose);
            }
        });
        int result = show(nodes[0], user);

        assertTrue(closedByOk.get(), "OK closes the dialog");
        // 0 is what showConfigureDialog returns after OK; the blank-name test expects any other
        // value after Cancel.
        assertEquals(0, result);
        // Summary was chosen and is stored as output kind 3, on the edited node and, through OK,
        // on its counterpart.
        assertEquals(3, nodes[0].getOutputKind(), "Summary");
        assertEquals(3, nodes[1].getOutputKind());
    }

    @Test
    void aRequiredArtifactWithABlankNameIsRefusedAndNothingIsWritten() throws Exception {
        // Step kind 1 gives the required case, where a blank name must be refused.
        DiagramNode[] nodes = artifact(1);
        String name = nodes[0].getNickname();
        List<String> messages = new ArrayList<>();
        Thread user = new Thread(() -> {
            JDialog dialog = PartEditorTest.waitForDialog();
            SwingUtilities.invokeLater(() -> {
                // A single space counts as blank: the refusal is expected even though the field is
                // not empty.
                PartEditorTest.find(dialog, JTextField.class, null).setText(" ");
                chooseKind(dialog, ViewType.Details);
                PartEditorTest.find(dialog, AbstractButton.class, "OK").doClick();
            });
            // Waits for any showing dialog other than the configuration dialog, which is the
            // refusal raised by OK.
            JDialog message = app.chooser.OnEdt.shown(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w != dialog && w.isShowing()) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            JDialog refusal = message;
            // Records the refusal's title and, after disposing it, whether the configuration
            // dialog is still up, then cancels so show can return.
            SwingUtilities.invokeLater(() -> {
                messages.add(refusal.getTitle());
                refusal.dispose();
                messages.add(String.valueOf(dialog.isShowing()));
                PartEditorTest.find(dialog, AbstractButton.class, "Cancel").doClick();
            });
        });
        int result = show(nodes[0], user);

        // The refusal carries the configuration dialog's own title, and "true" shows that OK did
        // not close the dialog.
        assertEquals(List.of("Configure Diagram Artifact", "true"), messages, "the refusal, over the dialog still open");
        assertNotEquals(0, result);
        // Nothing was written: the name is unchanged, and both output kinds are still 0 although
        // Details was chosen.
        assertEquals(name, nodes[0].getNickname());
        assertEquals(0, nodes[0].getOutputKind());
        assertEquals(0, nodes[1].getOutputKind());
    }

    /** Every property removed and OK: the artifact's stored row definitions leave the project too. */
    @Test
    void removingEveryPropertyDeletesItsRowDefinitions() throws Exception {
        DiagramNode[] nodes = artifact(0);
        app.workitem.transit.ModelElement2[] rows = new app.workitem.transit.ModelElement2[2];
        // Rows are built on the event thread, one per revision, so each node owns a separate row
        // definition whose deletion is checked.
        SwingUtilities.invokeAndWait(() -> {
            // as a saved project holds them: the property Name of actors shown by both revisions
            for (int i = 0; i < 2; i++) {
                nodes[i].setModelTypes(new String[] {"Actor"});
                // Each row names the property "name" and points back at its node; a
                // RowDefinitionCollection holding it becomes the node's rows.
                app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel row = (app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel)
                        nodes[i].getModelRepository().createElement("EAWorkItemDiagramWithDetailArtifactRowDefinition");
                row.setPropertyName("name");
                row.setDiagramWithDetail(nodes[i]);
                row.setName("Name");
                app.workitem.transit.RowDefinitionCollection list = new app.workitem.transit.RowDefinitionCollection();
                list.addMetaModelElement(row);
                nodes[i].setRows(list);
                rows[i] = row;
            }
        });
        Thread user = new Thread(() -> {
            JDialog dialog = PartEditorTest.waitForDialog();
            SwingUtilities.invokeLater(() -> {
                // Details is chosen first; the Properties tab is then selected so that its Remove
                // button is showing.
                chooseKind(dialog, ViewType.Details);
                javax.swing.JTabbedPane tabs = PartEditorTest.find(dialog, javax.swing.JTabbedPane.class, null);
                tabs.setSelectedIndex(tabs.indexOfTab("Properties"));
                // Only lists whose first element is a PropertyItem are fully selected; the size
                // check skips empty lists.
                for (javax.swing.JList<?> list : lists(dialog)) {
                    if (list.getModel().getSize() > 0 && list.getModel().getElementAt(0) instanceof PropertyItem) {
                        list.setSelectionInterval(0, list.getModel().getSize() - 1);
                    }
                }
                // Every showing, enabled Remove button is clicked; buttons on hidden tabs are left
                // alone.
                for (AbstractButton remove : buttons(dialog, "Remove")) {
                    if (remove.isShowing() && remove.isEnabled()) {
                        remove.doClick();
                    }
                }
                PartEditorTest.find(dialog, AbstractButton.class, "OK").doClick();
            });
        });
        assertEquals(0, show(nodes[0], user));

        // After OK the edited node has no rows, and the row definitions of both revisions are
        // marked deleted, not just detached.
        assertNull(nodes[0].getRows(false));
        assertTrue(rows[0].isDeleted(), "the edited artifact's row");
        assertTrue(rows[1].isDeleted(), "its counterpart's row");
    }

    /** A diagram artifact added to a work item of a process step of the kind: it and its counterpart. */
    private static DiagramNode[] artifact(int stepKind) throws Exception {
        // Filled inside the event-thread lambda, which cannot assign this method's locals.
        DiagramNode[] nodes = new DiagramNode[2];
        SwingUtilities.invokeAndWait(() -> {
            // A new Project on each call, so the tests share no model.
            EAProcessStepModel step = (EAProcessStepModel) new Project().getProjectModel().createElement("EAProcessStep");
            step.setProcessStepKind(stepKind);
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            // The listener must be added before addDiagramArtifact, because the pair is only
            // captured through onArtifact.
            WorkItemBuilder builder = new WorkItemBuilder(step, detail.getWorkItem(), null);
            List<ArtifactPair> added = new ArrayList<>();
            builder.addListener(new WorkItemListener() {
                public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
                }

                public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                    added.add(pair);
                }
            });
            // The first pair reported holds the artifact in revision and its counterpart in
            // secondRevision.
            builder.addDiagramArtifact("UseCaseDiagram");
            nodes[0] = (DiagramNode) added.get(0).revision;
            nodes[1] = (DiagramNode) added.get(0).secondRevision;
        });
        return nodes;
    }

    private static int show(DiagramNode artifact, Thread user) throws Exception {
        // The user thread starts first, because invokeAndWait returns only when
        // showConfigureDialog does, and that thread makes the clicks that end it.
        user.start();
        // -1 remains if the dialog call never sets a result.
        AtomicInteger result = new AtomicInteger(-1);
        SwingUtilities.invokeAndWait(() -> result.set(ArtifactConfigDialog.showConfigureDialog(artifact, null)));
        // Waits at most ten seconds for the user thread once the dialog has returned.
        user.join(10000);
        return result.get();
    }

    /**
     * An empty combo gives null from getItemAt(0) and is skipped; every combo listing ViewType
     * values gets the kind.
     */
    private static void chooseKind(JDialog dialog, ViewType kind) {
        for (JComboBox<?> box : boxes(dialog)) {
            if (box.getItemAt(0) instanceof ViewType) {
                box.setSelectedItem(kind);
            }
        }
    }


    /**
     * Depth-first walk that also descends into matched components, so a list nested in a scroll
     * pane's viewport is reached.
     */
    private static List<javax.swing.JList<?>> lists(java.awt.Container root) {
        List<javax.swing.JList<?>> result = new ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof javax.swing.JList) {
                result.add((javax.swing.JList<?>) c);
            }
            if (c instanceof java.awt.Container) {
                result.addAll(lists((java.awt.Container) c));
            }
        }
        return result;
    }

    /**
     * Same walk as lists, matching the exact button text and returning buttons in tree order.
     */
    private static List<AbstractButton> buttons(java.awt.Container root, String text) {
        List<AbstractButton> result = new ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                result.add((AbstractButton) c);
            }
            if (c instanceof java.awt.Container) {
                result.addAll(buttons((java.awt.Container) c, text));
            }
        }
        return result;
    }

    /**
     * Same walk, collecting every JComboBox in tree order.
     */
    private static List<JComboBox<?>> boxes(java.awt.Container root) {
        List<JComboBox<?>> result = new ArrayList<>();
        for (java.awt.Component c : root.getComponents()) {
            if (c instanceof JComboBox) {
                result.add((JComboBox<?>) c);
            }
            if (c instanceof java.awt.Container) {
                result.addAll(boxes((java.awt.Container) c));
            }
        }
        return result;
    }
}
