package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.DiagramHolder;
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
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramEditor surface = onEdt(() -> {
            diagrams.openDiagram(diagrams.createDiagram("AlvoTorDiagram", "Landscape", false, false));
            return Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class);
        });
        // the node and the artifact placed from the palette, then the access drawn from one to the other
        for (String type : new String[] { "AlvoTorNode", "AlvoTorArtifact", "AlvoTorAccess" }) {
            onEdt(() -> {
                for (JToggleButton b : all(context.getMainWindow().getDesktop().getSelectedFrame(), JToggleButton.class)) {
                    if (type.equals(b.getName()) && type.endsWith("Access")) {
                        b.doClick();
                    } else if (type.equals(b.getName())) {
                        for (MouseListener l : b.getMouseListeners()) {
                            l.mouseClicked(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
                        }
                    }
                }
                return null;
            });
            onEdt(() -> {
                for (MouseListener l : type.endsWith("Access") ? new MouseListener[0] : surface.getMouseListeners()) {
                    l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, type.length() * 40, 80, 1, false, MouseEvent.BUTTON1));
                }
                return null;
            });
        }
        for (ChildElement end : onEdt(() -> surface.getDiagram().getChildElements())) {
            onEdt(() -> {
                app.priromex.SelectedShape figure = surface.figureOf(end);
                for (MouseListener l : figure.getMouseListeners()) {
                    l.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
                return null;
            });
        }
        // Form Matrix Diagram...: Alvo Tor Node on Row, Alvo Tor Artifact on Column, By: Relationship, OK
        new Thread(() -> {
            try {
                JDialog dialog = MatrixDiagramDialogTest.waitFor("Form Matrix Diagram of Landscape");
                SwingUtilities.invokeLater(() -> {
                    JList<?> available = all(dialog, JList.class).get(0);
                    List<AbstractButton> add = new ArrayList<>();
                    for (AbstractButton b : all(dialog, AbstractButton.class)) {
                        if (b.getClass() == JButton.class && "".equals(b.getText())) {
                            add.add(b);
                        }
                    }
                    for (int k = 0; k < available.getModel().getSize(); k++) {
                        available.setSelectedIndex(k);
                        String name = available.getModel().getElementAt(k).toString();
                        if (name.equals("Alvo Tor Node") || name.equals("Alvo Tor Artifact")) {
                            add.get(name.endsWith("Node") ? 0 : 2).doClick();
                        }
                    }
                    for (javax.swing.JComboBox<?> by : all(dialog, javax.swing.JComboBox.class)) {
                        if (by.getItemCount() > 2 && by.getItemAt(2) instanceof Byte) {
                            by.setSelectedItem((byte) 2);
                        }
                    }
                    MatrixDiagramDialogTest.pressOk(dialog);
                });
            } catch (InterruptedException e) {
                // the assertions below fail
            }
        }).start();
        MatrixDiagramDialogTest.formMatrixDiagram(surface);
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        ElementNames matrix = onEdt(() -> Components.find(window, ElementNames.class));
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
