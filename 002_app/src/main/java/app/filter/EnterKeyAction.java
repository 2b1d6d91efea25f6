package app.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.contextmenu.GridPanelActions;

/**
 * The Enter key in the grid's table: ends an edit in progress, else opens the selected element
 * for editing.
 */
class EnterKeyAction extends AbstractAction {

    final FilterPanelBuilder builder;
    final FilterTable table;
    final GridPanel owner;

    EnterKeyAction(FilterPanelBuilder builder, FilterTable table, GridPanel owner) {
        this.builder = builder;
        this.table = table;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        } else if (table.getSelectedRowCount() == 1) {
            GridPanelActions.editSelectedElement(owner);
        }
    }
}
