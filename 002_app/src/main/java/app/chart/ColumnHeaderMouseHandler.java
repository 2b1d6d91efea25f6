/*
 * Turns mouse input on the chart's column headers into actions. It maps the clicked point to a
 * column index through the host's chart table, then maps that index to a model element through the
 * host's table model. Clicks change the table's selection or open the element's specification.
 * Popup triggers build a new menu each time, and its actions call back into the host or the
 * navigator.
 */
package app.chart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.table.TableNavigator;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Clicks on the chart's column headers: a click selects the column (all its cells), a double
 * click opens the column element's specification; the popup offers Open Specification... and, for
 * a text item of the chart, Rename... and Delete.
 */
class ColumnHeaderMouseHandler extends MouseAdapter {

    final ChartDiagramPanel host;
    final TableNavigator navigator;

    ColumnHeaderMouseHandler(ChartDiagramPanel host, TableNavigator navigator) {
        this.host = host;
        this.navigator = navigator;
    }

    /**
     * Null for an index outside the model's columns (columnAtPoint gives -1 off the header) or for
     * a column without a proxy or element.
     */
    private ModelElement2 elementAt(int column) {
        if (column < 0 || column >= host.tableModel.getColumnCount()) {
            return null;
        }
        MetaModelProxy proxy = host.tableModel.getColumnElement(column);
        return proxy == null ? null : proxy.getMetaModelElement();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        int column = host.chartTable.columnAtPoint(e.getPoint());
        if (column < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        // A double click first arrives as a click count of 1, so the column is already selected
        // when the specification opens.
        if (e.getClickCount() == 2) {
            ModelElement2 element = elementAt(column);
            if (element != null) {
                navigator.openSpecification(element);
            }
            return;
        }
        // Selecting every row makes the column selection cover all its cells; an empty table is
        // skipped because JTable rejects the interval 0..-1.
        if (host.chartTable.getRowCount() > 0) {
            host.chartTable.setRowSelectionInterval(0, host.chartTable.getRowCount() - 1);
        }
        // Shift or Ctrl adds the column to the present selection; a plain click replaces it.
        if (e.isShiftDown() || e.isControlDown()) {
            host.chartTable.addColumnSelectionInterval(column, column);
        } else {
            host.chartTable.setColumnSelectionInterval(column, column);
        }
    }

    /**
     * Swing reports the popup trigger on press on some platforms and on release on others, so both
     * handlers forward here.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        final int column = host.chartTable.columnAtPoint(e.getPoint());
        final ModelElement2 element = elementAt(column);
        if (element == null) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        JMenuItem open = new JMenuItem(Messages.get("Open Specification..."));
        open.addActionListener(a -> navigator.openSpecification(element));
        menu.add(open);
        if (host.isEditable() && "ChartItem".equals(element.getModelType())) {
            JMenuItem rename = new JMenuItem(Messages.get("Rename..."));
            rename.addActionListener(a -> host.renameItem(element));
            menu.add(rename);
            JMenuItem delete = new JMenuItem(Messages.get("Delete"));
            // The column index is the one under the pointer when the menu opened.
            delete.addActionListener(a -> host.deleteItem(element, true, column));
            menu.add(delete);
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
