/*
 * The panel edits the DataTableCol children of a DataTable element and is used here without the
 * event thread or any window. Each test gets its own table, because JUnit makes a new test
 * instance for every test method. Names go into the table model first, and ApplyAction writes them
 * to the elements as one undoable edit. Locking the table blocks Apply, Remove, Delete and Add.
 * showAll is a static flag, so it is reset after each test.
 */
package app.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.project.Project;
import app.workitem.transit.ModelElement2;

/** The property table: names are written on Apply only, and only when valid; Add and Remove. */
class PropertyEditorPanelTest {

    /**
     * Made anew with each test instance, so the tests never share elements.
     */
    private final ModelElement2 table = new Project().getProjectModel().createElement("DataTable");

    @AfterEach
    void resetShowAll() {
        // showAll is static and one test ticks its box; without this reset the next test would
        // list every kind of child.
        PropertyEditorPanel.showAll = false;
    }

    @Test
    void typedNamesReachTheElementsOnApplyWhenValid() {
        ModelElement2 cost = table.createChild("DataTableCol", "Cost");
        ModelElement2 price = table.createChild("DataTableCol", "Price");
        PropertyEditorPanel panel = new PropertyEditorPanel(table, "DataTableCol");
        // Nothing has been changed yet, so there is nothing to apply.
        assertFalse(panel.canApply());

        assertFalse(panel.applyButton.isEnabled());
        panel.table.editCellAt(0, 0);
        ((javax.swing.JTextField) panel.table.getEditorComponent()).setText("Net");
        // Ending the cell edit is what enables the Apply button.
        panel.table.getCellEditor().stopCellEditing();
        assertTrue(panel.applyButton.isEnabled(), "an ended edit enables Apply");

        // "Price" is already the second row's name.
        panel.tableModel.setValueAt("Price", 0, 0);
        assertFalse(panel.canApply(), "two properties named alike");
        panel.tableModel.setValueAt("  ", 0, 0);
        assertFalse(panel.canApply(), "an empty name");
        // " Total " is accepted; Apply writes it as "Total", as checked below.
        panel.tableModel.setValueAt(" Total ", 0, 0);
        assertTrue(panel.canApply());
        // The element is unchanged until Apply.
        assertEquals("Cost", cost.getName());

        new ApplyAction(panel).actionPerformed(null);
        assertEquals("Total", cost.getName());
        assertEquals("Price", price.getName());
        assertFalse(panel.canApply());

        // A single Undo restores "Cost", so the applied names form one edit.
        ApplicationContext.getInstance().undo();
        assertEquals("Cost", cost.getName(), "the names applied are one edit of the history");

        panel.tableModel.setValueAt("Total", 0, 0);
        // With the table locked, Apply is refused and the name stays "Cost".
        table.lockWithUI(null);
        assertFalse(panel.canApply(), "a locked element");
        new ApplyAction(panel).actionPerformed(null);
        assertEquals("Cost", cost.getName());
    }

    @Test
    void addGivesAFreeNameAndRemoveDeletesTheSelected() {
        table.createChild("DataTableQuery", "Query");
        PropertyEditorPanel panel = new PropertyEditorPanel(table, "DataTableCol");
        // The query child is not a DataTableCol, so only the two added rows are listed, the second
        // named "property2".
        panel.addRow();
        panel.addRow();
        assertEquals(2, panel.tableModel.getRowCount());
        assertEquals("property2", panel.tableModel.getValueAt(1, 0));

        ModelElement2 first = panel.tableModel.getRowObject(0);
        panel.table.getSelectionModel().setSelectionInterval(0, 0);
        assertTrue(panel.removeButton.isEnabled());
        // The removed row's element is deleted, and with no selection left Remove is disabled.
        panel.removeSelectedRows();
        assertTrue(first.isDeleted());
        assertEquals(1, panel.tableModel.getRowCount());
        assertFalse(panel.removeButton.isEnabled());

        ModelElement2 second = panel.tableModel.getRowObject(0);
        // After locking, a selection no longer enables Remove, and neither the Delete key nor Add
        // changes anything.
        table.lockWithUI(null);
        panel.table.getSelectionModel().setSelectionInterval(0, 0);
        assertFalse(panel.removeButton.isEnabled());
        new DeleteKeyAdapter(panel).keyPressed(new java.awt.event.KeyEvent(panel.table,
                java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0, java.awt.event.KeyEvent.VK_DELETE, '\u007f'));
        panel.addRow();
        assertFalse(second.isDeleted(), "a locked element keeps its properties");
        assertEquals(1, panel.tableModel.getRowCount(), "and gets none added");
        table.unlock(null);

        // One column is listed out of the table's two children, the query being the other.
        assertEquals("1 of 2 shown", panel.shownLabel.getText());
        panel.showAllBox.setSelected(true);
        assertEquals(2, panel.tableModel.getRowCount(), "the query is listed too");
        assertEquals("2 of 2 shown", panel.shownLabel.getText());

        ModelElement2 query = panel.tableModel.getRowObject(0);
        // Setting the client property selects the matching row; an element that is not listed,
        // such as the deleted column, clears the selection.
        panel.putClientProperty("highlightedCompositeModel", query);
        assertEquals(0, panel.table.getSelectedRow(), "a highlighted property is selected");
        panel.putClientProperty("highlightedCompositeModel", first);
        assertEquals(-1, panel.table.getSelectedRow(), "one not listed clears the selection");
    }

    @Test
    void selectInTreeSelectsTheSelectedProperty() {
        table.createChild("DataTableCol", "Cost");
        ModelElement2 price = table.createChild("DataTableCol", "Price");
        PropertyEditorPanel panel = new PropertyEditorPanel(table, "DataTableCol");
        panel.table.getSelectionModel().setSelectionInterval(1, 1);
        // The action hands the selected row's element, Price, to TermCreator, which createFor then
        // returns.
        new SelectedElementsAction(panel).actionPerformed(null);
        assertEquals(price, app.ui.TermCreator.getInstance().createFor(null, null).getElement(),
                "the selection is what a specification opens on");
    }
}
