package app.lanrarix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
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
 * is kept, on OK, by the artifact and its counterpart in the other revision.
 */
class ArtifactConfigDialogTest {

    @Test
    void okKeepsTheChosenKindInBothRevisions() throws Exception {
        DiagramNode[] nodes = new DiagramNode[2];
        SwingUtilities.invokeAndWait(() -> {
            EAProcessStepModel step = (EAProcessStepModel) new Project().getProjectModel().createElement("EAProcessStep");
            ChildItem detail = WorkItemBuilder.createDetailStep(step);
            WorkItemBuilder builder = new WorkItemBuilder(step, detail.getWorkItem(), null);
            List<ArtifactPair> added = new ArrayList<>();
            builder.addListener(new WorkItemListener() {
                public void onFormPart(EAProcessStepModel s, TimerEventRef w, WorkItemDefinition part) {
                }

                public void onArtifact(EAProcessStepModel s, TimerEventRef w, ArtifactPair pair) {
                    added.add(pair);
                }
            });
            builder.addDiagramArtifact("UseCaseDiagram");
            nodes[0] = (DiagramNode) added.get(0).revision;
            nodes[1] = (DiagramNode) added.get(0).secondRevision;
        });
        assertSame(nodes[1], nodes[0].getCounterpart());

        AtomicBoolean closedByOk = new AtomicBoolean();
        Thread user = new Thread(() -> {
            JDialog dialog = PartEditorTest.waitForDialog();
            SwingUtilities.invokeLater(() -> {
                javax.swing.JTextField name = PartEditorTest.find(dialog, javax.swing.JTextField.class, null);
                if (name.isEditable()) {
                    name.setText("Use cases");
                }
                for (JComboBox<?> box : boxes(dialog)) {
                    if (box.getItemAt(0) instanceof ViewType) {
                        box.setSelectedItem(ViewType.Summary);
                    }
                }
                PartEditorTest.find(dialog, AbstractButton.class, "OK").doClick();
            });
            for (int i = 0; i < 100 && !closedByOk.get(); i++) {
                sleep();
                closedByOk.set(!dialog.isShowing());
            }
            if (!closedByOk.get()) {
                SwingUtilities.invokeLater(dialog::dispose);
            }
        });
        user.start();
        AtomicInteger result = new AtomicInteger(-1);
        SwingUtilities.invokeAndWait(() -> result.set(ArtifactConfigDialog.showConfigureDialog(nodes[0], null)));
        user.join(10000);

        assertTrue(closedByOk.get(), "OK closes the dialog");
        assertEquals(0, result.get());
        assertEquals(3, nodes[0].getOutputKind(), "Summary");
        assertEquals(3, nodes[1].getOutputKind());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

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
