package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.priromex.DiagramEditor;
import app.startup.Workbench;

/**
 * The relationship matrix window's Skip in Relationship... on a node and an artifact joined by an
 * access, all placed from the architecture palette: with nothing skipped the list opens with no
 * box ticked, and OK leaves the access's cell; AlvoTorAccess ticked and OK drops it. Every button of
 * the list is shown whole.
 */
class MatrixSkipTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        app.context.ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void skipInRelationshipTicksWhatIsSkipped() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // the node and the artifact placed from the palette, then the access drawn from one to the other
        DiagramEditor surface = MatrixDiagramDialogTest.drawAccesses(context, "Landscape", new String[] { "AlvoTorNode", "AlvoTorArtifact" }, 1);
        // Form Matrix Diagram...: Alvo Tor Node on Row, Alvo Tor Artifact on Column, By: Relationship, OK
        ElementNames matrix = MatrixDiagramDialogTest.openMatrix(surface, "Alvo Tor Node", "Alvo Tor Artifact", (byte) 2, dialog -> { });
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        OnEdt.afterTask(() -> marked(matrix) == 1);
        assertEquals(1, onEdt(() -> marked(matrix)), "the access's cell before anything is skipped");

        List<String> hidden = new ArrayList<>();
        assertEquals(List.of(), skip(window, null, hidden), "ticked with nothing skipped");
        assertEquals(List.of(), hidden, "buttons of the list not shown whole");
        OnEdt.afterTask(() -> marked(matrix) == 1);
        assertEquals(1, onEdt(() -> marked(matrix)), "the access's cell after OK with nothing changed");

        skip(window, "AlvoTorAccess", hidden);
        OnEdt.afterTask(() -> marked(matrix) == 0);
        assertEquals(0, onEdt(() -> marked(matrix)), "the access's cell with AlvoTorAccess skipped");
    }

    /**
     * The window's Skip in Relationship... clicked; in the list, once shown: the ticked boxes noted,
     * the buttons not shown whole added to hidden, the type (if any) ticked, OK. The ticked boxes.
     */
    private static List<String> skip(JInternalFrame window, String type, List<String> hidden) throws Exception {
        List<String> ticked = new ArrayList<>();
        new Thread(() -> {
            try {
                JDialog list = MatrixDiagramDialogTest.waitFor("Skip in Relationship");
                SwingUtilities.invokeLater(() -> {
                    for (JCheckBox box : all(list, JCheckBox.class)) {
                        if (box.isSelected()) {
                            ticked.add(box.getText());
                        }
                        if (box.getText().equals(type)) {
                            box.doClick();
                        }
                    }
                    for (JButton b : all(list, JButton.class)) {
                        if (b.getClass() == JButton.class && !b.getVisibleRect().getSize().equals(b.getSize())) {
                            hidden.add(b.getText() + " " + SwingUtilities.convertRectangle(b.getParent(), b.getBounds(), list.getRootPane())
                                    + " in " + list.getRootPane().getSize());
                        }
                    }
                    MatrixDiagramDialogTest.pressOk(list);
                });
            } catch (InterruptedException e) {
                // the assertions fail
            }
        }).start();
        onEdt(() -> {
            Components.find(window, JButton.class, "Skip in Relationship...").doClick();
            return null;
        });
        return ticked;
    }

    /** The number of the matrix's marked cells. */
    private static int marked(ElementNames matrix) {
        int cells = 0;
        for (int r = 0; r < matrix.getTableModel().getRowCount(); r++) {
            for (int c = 0; c < matrix.getTableModel().getColumnCount(); c++) {
                cells += matrix.getTableModel().getValueAt(r, c) != null ? 1 : 0;
            }
        }
        return cells;
    }
}
