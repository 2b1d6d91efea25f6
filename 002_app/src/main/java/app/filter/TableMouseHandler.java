package app.filter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import app.contextmenu.GridPanelActions;
import app.contextmenu.ElementMenuBuilder;
import app.workitem.transit.ModelElement2;

/**
 * The mouse on the grid's table: a popup trigger selects the row under the mouse (unless it is
 * selected already) and opens the context menu of the selected elements; a double click opens
 * the element. A change of the selected rows ends an edit in progress.
 */
class TableMouseHandler extends MouseAdapter implements ListSelectionListener {

    final FilterPanelBuilder builder;
    final GridPanel owner;

    TableMouseHandler(FilterPanelBuilder builder, GridPanel owner) {
        this.builder = builder;
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && !e.isPopupTrigger() && owner.getTable().rowAtPoint(e.getPoint()) > -1) {
            GridPanelActions.openSelectedElement(owner, !owner.isEditable());
        }
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || !owner.areActionsVisible()) {
            return;
        }
        FilterTable table = owner.getTable();
        int row = table.rowAtPoint(e.getPoint());
        if (row > -1 && !table.isRowSelected(row)) {
            table.getSelectionModel().setSelectionInterval(row, row);
        }
        ModelElement2[] selected = owner.getSelectedModelElements();
        ModelElement2 element = row > -1 ? owner.getTableModel().getRow(row).getElement() : null;
        JPopupMenu menu = new ElementMenuBuilder(owner).buildMenu(selected, element);
        if (menu != null && menu.getComponentCount() > 0) {
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        FilterTable table = owner.getTable();
        if (!e.getValueIsAdjusting() && table.isEditing() && !table.isRowSelected(table.getEditingRow())) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
