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
import javax.swing.JLabel;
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
 * A node and an artifact placed from the architecture palette, joined twice by its Access tool; a
 * matrix of them by relationship: with Counts ticked in its window their cell shows 2, the
 * accesses it stands for; unticked, the access's type again.
 */
class MatrixCountsTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void countsShowsHowManyRelationshipsACellStandsFor() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramEditor surface = onEdt(() -> {
            diagrams.openDiagram(diagrams.createDiagram("AlvoTorDiagram", "Landscape", false, false));
            return Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), DiagramEditor.class);
        });
        // the node and the artifact placed from the palette, then two accesses drawn from one to the other
        for (String type : new String[] { "AlvoTorNode", "AlvoTorArtifact", "AlvoTorAccess", "AlvoTorAccess" }) {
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
            for (java.awt.Component at : type.endsWith("Access")
                    ? onEdt(() -> List.of(surface.figureOf(surface.getDiagram().getChildElements()[0]), surface.figureOf(surface.getDiagram().getChildElements()[1])))
                    : List.of(surface)) {
                onEdt(() -> {
                    for (MouseListener l : at.getMouseListeners()) {
                        l.mousePressed(new MouseEvent(at, MouseEvent.MOUSE_PRESSED, 0L, 0, at == surface ? type.length() * 40 : 5, at == surface ? 80 : 5, 1, false, MouseEvent.BUTTON1));
                    }
                    return null;
                });
            }
        }
        assertEquals(List.of(2, 2), onEdt(() -> List.of(surface.getDiagram().getChildElements().length, surface.getDiagram().getConnectors().length)), "two shapes placed, two accesses drawn");

        // Form Matrix Diagram...: Alvo Tor Node on Models on Row, Alvo Tor Artifact on Models on Column, By: Relationship, OK
        new Thread(() -> {
            try {
                JDialog dialog = MatrixDiagramDialogTest.waitFor("Form Matrix Diagram of Landscape");
                SwingUtilities.invokeAndWait(() -> {
                    JList<?> available = all(dialog, JList.class).get(0);
                    List<AbstractButton> add = new ArrayList<>();
                    for (AbstractButton b : all(dialog, AbstractButton.class)) {
                        if (b.getClass() == JButton.class && "".equals(b.getText())) {
                            add.add(b);
                        }
                    }
                    for (int i = 0; i < available.getModel().getSize(); i++) {
                        String name = available.getModel().getElementAt(i).toString();
                        if (name.equals("Alvo Tor Node") || name.equals("Alvo Tor Artifact")) {
                            available.setSelectedIndex(i);
                            add.get(name.endsWith("Node") ? 0 : 2).doClick();
                        }
                    }
                    for (javax.swing.JComboBox<?> by : all(dialog, javax.swing.JComboBox.class)) {
                        if (by.getItemCount() > 2 && by.getItemAt(2) instanceof Byte) {
                            by.setSelectedItem((byte) 2);
                        }
                    }
                });
                SwingUtilities.invokeLater(() -> MatrixDiagramDialogTest.pressOk(dialog));
            } catch (Exception e) {
                // the assertions below fail
            }
        }).start();
        MatrixDiagramDialogTest.formMatrixDiagram(surface);
        ElementNames matrix = OnEdt.shown(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), ElementNames.class));
        OnEdt.waitFor(() -> matrix.getTableModel().getRowCount() > 0);
        List<String> before = onEdt(() -> shown(matrix));
        assertEquals(List.of("Alvo Tor Access (<)"), before, "Counts unticked");

        assertEquals(List.of("2"), counts(matrix, true), "Counts ticked: the node's and the artifact's cell");
        assertEquals(before, counts(matrix, false), "Counts unticked again");
    }

    /** The matrix window's Counts ticked or unticked; once its rebuild has stored it, the texts the marked cells show. */
    private static List<String> counts(ElementNames matrix, boolean ticked) throws Exception {
        onEdt(() -> {
            JCheckBox counts = all(matrix, JCheckBox.class).stream().filter(c -> "Counts".equals(c.getText())).findFirst().orElseThrow();
            if (counts.isSelected() != ticked) {
                counts.doClick();
            }
            return null;
        });
        // the rebuild stores the matrix's settings (Counts among them) once its table is in place
        OnEdt.waitFor(() -> matrix.getDiagram().isShowCounts() == ticked);
        return onEdt(() -> shown(matrix));
    }

    /** The texts the matrix's marked cells are drawn with. */
    private static List<String> shown(ElementNames matrix) {
        List<String> texts = new ArrayList<>();
        javax.swing.JTable table = matrix.getTable();
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                String text = ((JLabel) table.prepareRenderer(table.getCellRenderer(r, c), r, c)).getText();
                if (!text.isEmpty()) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
