/*
 * Builds a use case grid with the use cases "Order" and "Pay", where Order has the primary actor
 * "Clerk", and opens it in the workbench. It then checks the Name column's width, caption and
 * values before starting an edit of Order's name cell. Typing "Pay" must leave the
 * DuplicateCheckingEditor open, with its warning shown and Order's name unchanged. "Place Order"
 * is then accepted, undone and redone through the Edit menu items found by the Z and Y keys. The
 * context field holds the started workbench so that close can dispose its main window.
 */
package app.filter;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.diagram.ModelGrid;
import app.startup.Workbench;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ModelElement2;

/**
 * A use case grid shows each use case's name in its Name column, and the name cell refuses another
 * use case's name: the editor stays open with the duplicate warning, and a new name is taken, one
 * undo step.
 */
class GridDuplicateNameTest {

    /**
     * Set only once Workbench.start returns, so close skips the dispose when the test failed
     * before that.
     */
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
    void aDuplicateNameIsRefusedWithAWarning() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ModelGrid grid = onEdt(() -> GridDiagramUtil.createGridDiagram(context.getProject(), null, "UseCase"));
        // Order is kept so that its row can later be told apart from Pay's by identity.
        ModelElement2 order = onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Order"));
        onEdt(() -> context.getProject().getProjectModel().createElement("UseCase", "Pay"));
        // Clerk is added to Order's primaryActors collection so that the Primary Actors column has
        // a value to check in Order's row.
        onEdt(() -> order.getModelPropertyAsMetaModelElementCollection("primaryActors", true)
                .addMetaModelElement(context.getProject().getProjectModel().createElement("Actor", "Clerk")));
        onEdt(() -> {
            context.getProject().getDiagramSet().openDiagram(grid);
            return null;
        });
        JInternalFrame window = context.getMainWindow().getDesktop().getSelectedFrame();
        GridPanel panel = onEdt(() -> Components.find(window, GridPanel.class));
        onEdt(() -> {
            // The grid is refreshed after it opens, and the loop below waits for its rows to
            // appear.
            panel.refresh();
            return null;
        });
        JTable table = panel.getTable();
        // Polls up to 100 times, 50 ms apart (about five seconds), for both rows. A timeout is not
        // reported here; the row search below returns -1 instead.
        for (int i = 0; i < 100 && onEdt(() -> table.getRowCount()) < 2; i++) {
            Thread.sleep(50);
        }
        int row = onEdt(() -> {
            ObjectTableModel rows = panel.getTableModel();
            // Model and view column indexes can differ once columns are moved, and the JTable
            // calls below take view indexes.
            int column = table.convertColumnIndexToView(rows.getNameColumn());
            // a new grid's columns are laid out at the default column width, under their captions
            assertEquals(app.util.UiScale.getInstance().scale(100), table.getColumnModel().getColumn(column).getWidth());
            assertEquals("Name", table.getColumnName(column));
            int actors = -1;
            // Finds the column by its caption. If several match, the last one is kept; if none
            // match, actors stays -1 and the next assert fails.
            for (int c = 0; c < table.getColumnCount(); c++) {
                if ("Primary Actors".equals(table.getColumnName(c))) {
                    actors = c;
                }
            }
            assertTrue(actors >= 0);
            for (int r = 0; r < table.getRowCount(); r++) {
                // Each view row is mapped to its model row and compared with Order by identity,
                // because sorting can place Order's row anywhere in the view.
                if (rows.getRow(table.convertRowIndexToModel(r)).getElement() == order) {
                    assertEquals("Order", table.getValueAt(r, column));
                    assertTrue(String.valueOf(table.getValueAt(r, actors)).contains("Clerk"), String.valueOf(table.getValueAt(r, actors)));
                    // The edit starts in the same EDT step that found the row, so the editor
                    // fetched next belongs to Order's name cell.
                    table.editCellAt(r, column);
                    return r;
                }
            }
            return -1;
        });
        assertTrue(row >= 0);
        // The cast fails if the name column's editor is of another class.
        DuplicateCheckingEditor editor = (DuplicateCheckingEditor) table.getCellEditor();

        boolean stopped = onEdt(() -> {
            editor.textField.setText("Pay");
            // stopCellEditing returns false when it refuses the text; the asserts below rely on
            // that.
            return editor.stopCellEditing();
        });
        assertFalse(stopped, "the duplicate keeps the editor open");
        assertTrue(table.isEditing());
        assertTrue(editor.warning.isShowing(), "the duplicate warning shows");
        assertEquals("Order", order.getName());

        stopped = onEdt(() -> {
            editor.textField.setText("Place Order");
            return editor.stopCellEditing();
        });
        assertTrue(stopped);
        assertFalse(editor.warning.isShowing());
        assertEquals("Place Order", order.getName());

        // the cell edit is one undo step: Edit > Undo puts the old name back, Redo the new one
        javax.swing.JMenuItem undo = Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        // The undo item's text names the last edit, showing the rename was recorded as one step.
        assertEquals("Undo Change Name", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals("Order", onEdt(order::getName));
        onEdt(() -> {
            // The item found by the Y key redoes the rename that the undo reverted.
            Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y).doClick();
            return null;
        });
        assertEquals("Place Order", onEdt(order::getName));
    }
}
