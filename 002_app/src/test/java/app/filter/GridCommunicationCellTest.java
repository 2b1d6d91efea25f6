/*
 * Starts a workbench, creates one communication and builds a grid of communications with an added
 * Purpose column, then opens the grid. It edits the Purpose cell through the table's cell editor,
 * checks that the communication's purpose took the text, and checks that a single Edit > Undo
 * removes it.
 */
package app.filter;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.Communication;
import app.workitem.transit.ModelRepository;

/**
 * A communication grid's Purpose cell, whose column the communication's grid actions handle:
 * the text typed into it becomes the communication's purpose, one undo step.
 */
class GridCommunicationCellTest {

    private ProjectContext context;

    /**
     * Disposes the workbench window after each test; context stays null if startup failed.
     */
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
    void aPurposeTypedIntoItsCellIsKept() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelRepository repository = context.getProject().getProjectModel();
        // The only communication in the repository, so the grid is expected to show one row.
        Communication report = onEdt(() -> (Communication) repository.createElement("EACommunication", "Weekly report"));
        onEdt(() -> {
            ModelGrid grid = GridDiagramUtil.createGridDiagram(context.getProject(), null, "EACommunication");
            // the Purpose column, as Configure Columns... adds it
            AttributeDefinition column = (AttributeDefinition) repository.createElement(AttributeDefinition.MODEL_TYPE);
            column.setName("Purpose");
            column.setKind(0);
            column.setKey("purpose");
            GridDiagramUtil.findColumnContainer(repository, true).addChild(column);
            // Copied into a mutable list, because List.of gives an immutable list; the grid takes
            // its columns from these addresses, with the new column appended last.
            List<String> addresses = new ArrayList<>(List.of(grid.getColumnsAddress()));
            addresses.add(column.getAddress());
            grid.setColumnsAddress(addresses.toArray(new String[0]));
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        // openDiagram makes the grid's frame the selected one, so its GridPanel is found there.
        GridPanel panel = onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), GridPanel.class));
        onEdt(() -> {
            // The filter field opens with the grid's caption in it; cleared, every communication shows.
            panel.getFilterField().setText("");
            panel.refresh();
            return null;
        });
        FilterTable table = panel.getTable();
        // Waits until the refresh has produced the single row.
        app.chooser.OnEdt.waitFor(() -> table.getRowCount() == 1);
        boolean stopped = onEdt(() -> {
            int column = -1;
            for (int c = 0; c < table.getColumnCount(); c++) {
                // View and model column order may differ, so each view index is mapped to its
                // model column before the key is compared; column stays -1 if no key matches.
                if ("purpose".equals(panel.getTableModel().getColumns()[table.convertColumnIndexToModel(c)].getKey())) {
                    column = c;
                }
            }
            assertTrue(column >= 0, "the grid shows the Purpose column");
            assertTrue(table.editCellAt(0, column), "the Purpose cell is editable");
            ((JTextField) table.getEditorComponent()).setText("Progress to the board");
            // stopCellEditing commits the typed text and returns false if the editor refuses the
            // value.
            return table.getCellEditor().stopCellEditing();
        });
        assertTrue(stopped);
        assertEquals("Progress to the board", onEdt(report::getPurpose));
        // the cell edit is one undo step: Edit > Undo takes the purpose off again
        javax.swing.JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        // The entry names the single change just made, so the whole cell edit counts as one undo
        // step.
        assertEquals("Undo Change Purpose", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(null, onEdt(report::getPurpose));
    }
}
