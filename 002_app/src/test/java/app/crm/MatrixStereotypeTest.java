package app.crm;

import static app.chooser.Components.all;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.priromex.DiagramEditor;
import app.startup.Workbench;
import app.workitem.transit.ModelElement2;

/**
 * A relationship matrix's Stereotype: field keeps the cells of the relationships that carry the
 * stereotype typed, the stereotype given to a relationship in its specification.
 */
class MatrixStereotypeTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        app.context.ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                MenuSelectionManager.defaultManager().clearSelectedPath();
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * An architecture diagram's node and two artifacts placed from the palette, an access drawn
     * from the node to each; the first access's row on the Model explorer, Open Specification...,
     * "Telemetry" typed in its Stereotypes row, OK. In the matrix by relationship, Telemetry typed
     * in Stereotype: and Enter keeps that access's cell and drops the other's, with nothing thrown.
     */
    @Test
    void theStereotypeFieldKeepsTheCellOfTheAccessGivenItInItsSpecification() throws Exception {
        DiagramEditor surface = telemetryOnTheFirstAccess();
        String telemetry = onEdt(() -> surface.getDiagram().getConnectors()[0].getTo().getModelElement().getId());
        ElementNames matrix = formMatrix(surface, "");
        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        OnEdt.waitFor(() -> marked(matrix).size() == 2);
        assertEquals(2, onEdt(() -> marked(matrix)).size(), "both accesses' cells before a stereotype is typed");

        java.io.ByteArrayOutputStream logged = new java.io.ByteArrayOutputStream();
        java.io.PrintStream err = System.err;
        System.setErr(new java.io.PrintStream(logged, true));
        try {
            // the field after its label: Telemetry typed, Enter
            onEdt(() -> {
                stereotypeField(window).setText("Telemetry");
                stereotypeField(window).postActionEvent();
                return null;
            });
            OnEdt.waitFor(() -> marked(matrix).equals(List.of(telemetry)));
            assertEquals(List.of(telemetry), onEdt(() -> marked(matrix)), "Stereotype: Telemetry keeps the cell of the stereotyped access (to the first artifact) alone");
        } finally {
            System.setErr(err);
        }
        assertFalse(logged.toString().contains("Exception"), logged.toString());
    }

    /**
     * The same accesses, Telemetry given to the first; Form Matrix Diagram... with Telemetry picked in
     * Relationship Stereotype:, OK: the new matrix opens with Telemetry in its Stereotype: field and
     * keeps it, with that access's cell alone.
     */
    @Test
    void theRelationshipStereotypePickedInTheFormMatrixDialogReachesTheNewMatrix() throws Exception {
        DiagramEditor surface = telemetryOnTheFirstAccess();
        String telemetry = onEdt(() -> surface.getDiagram().getConnectors()[0].getTo().getModelElement().getId());
        ElementNames matrix = formMatrix(surface, "Telemetry");
        javax.swing.JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        OnEdt.afterTask(() -> marked(matrix).equals(List.of(telemetry)));
        assertEquals(Arrays.asList("Telemetry", "Telemetry", List.of(telemetry)),
                onEdt(() -> Arrays.asList(stereotypeField(window).getText(), matrix.getDiagram().getSecondaryFilter(), marked(matrix))),
                "the Stereotype: field, the matrix's kept stereotype, the marked cells");
    }

    /**
     * An architecture diagram's node and two artifacts placed from the palette, an access drawn from the
     * node to each; the first access's row on the Model explorer, Open Specification..., "Telemetry"
     * typed in its Stereotypes row, OK. The diagram's surface.
     */
    private DiagramEditor telemetryOnTheFirstAccess() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor surface = MatrixDiagramDialogTest.drawAccesses(context, "Brewhouse", new String[] { "AlvoTorNode", "AlvoTorArtifact", "AlvoTorArtifact" }, 1, 2);
        ModelElement2 access = onEdt(() -> surface.getDiagram().getConnectors()[0].getModelElement());

        // the access's row on the Model explorer: its menu's Open Specification..., Telemetry in the Stereotypes row
        SwingUtilities.invokeLater(Components.menuEntry(context.getMainWindow(), "Project", "Explorers...")::doClick);
        JDialog chooser = MatrixDiagramDialogTest.waitFor("Explorers");
        onEdt(() -> {
            Components.find(chooser, JComboBox.class).setSelectedItem("Model");
            Components.find(chooser, javax.swing.JButton.class, "OK").doClick();
            return null;
        });
        app.modeltree.ModelTree tree = onEdt(() -> context.getMainWindow().getModelExplorer().getTree());
        java.awt.Rectangle row = onEdt(() -> {
            javax.swing.tree.TreePath path = MatrixDiagramDialogTest.path(tree, access);
            tree.scrollPathToVisible(path);
            return tree.getPathBounds(path);
        });
        MatrixDiagramDialogTest.press(tree, row.x + 5, row.y + 5, MouseEvent.BUTTON3);
        JPopupMenu menu = OnEdt.shown(() -> {
            javax.swing.MenuElement[] open = MenuSelectionManager.defaultManager().getSelectedPath();
            return open.length > 0 ? (JPopupMenu) open[0] : null;
        });
        SwingUtilities.invokeLater(onEdt(() -> Components.find(menu, JMenuItem.class, "Open Specification..."))::doClick);
        JDialog properties = MatrixDiagramDialogTest.waitFor("Properties");
        onEdt(() -> {
            JTable table = Components.find(properties, JTable.class);
            for (int r = 0; r < table.getRowCount(); r++) {
                if ("Stereotypes".equals(table.getValueAt(r, 0)) && table.editCellAt(r, 2)) {
                    ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("Telemetry");
                }
            }
            MatrixDiagramDialogTest.pressOk(properties);
            return null;
        });
        return surface;
    }

    /**
     * Form Matrix Diagram...: Alvo Tor Node on the row list, Alvo Tor Artifact on the column list, By:
     * Relationship, the stereotype picked in Relationship Stereotype:, OK; the new matrix.
     */
    private static ElementNames formMatrix(DiagramEditor surface, String stereotype) throws Exception {
        return MatrixDiagramDialogTest.openMatrix(surface, "Alvo Tor Node", "Alvo Tor Artifact", (byte) 2, dialog -> {
            for (javax.swing.JLabel label : all(dialog, javax.swing.JLabel.class)) {
                if ("Relationship Stereotype:".equals(label.getText())) {
                    ((JComboBox<?>) label.getLabelFor()).setSelectedItem(stereotype);
                }
            }
        });
    }

    /** The matrix window's Stereotype: field: the editor of the combo after its label. */
    private static javax.swing.JTextField stereotypeField(java.awt.Container window) {
        for (javax.swing.JLabel label : all(window, javax.swing.JLabel.class)) {
            if ("Stereotype:".equals(label.getText())) {
                JComboBox<?> box = (JComboBox<?>) label.getParent().getComponent(label.getParent().getComponentZOrder(label) + 1);
                return (javax.swing.JTextField) box.getEditor().getEditorComponent();
            }
        }
        return null;
    }

    /** The ids of the artifacts of the matrix's marked cells (across its top: its model's row elements). */
    private static List<String> marked(ElementNames matrix) {
        List<String> cells = new ArrayList<>();
        app.table.MatrixTableModel table = matrix.getTableModel();
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (table.getValueAt(r, c) != null) {
                    cells.add(table.getRowElement(c).getId());
                }
            }
        }
        return cells;
    }
}
