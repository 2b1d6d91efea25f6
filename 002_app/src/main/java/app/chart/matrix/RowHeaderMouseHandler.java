/*
 * Turns mouse events on the chart's row header table into actions on the chart table and its row
 * elements, all through the host panel. A plain left click selects a whole row in the chart table
 * by selecting every column and the clicked row, a left double click opens the row element's
 * specification, and the popup trigger builds a fresh menu for the row under the pointer. Colour
 * changes are saved through the host at once, and renaming and deleting are left to the host.
 */
package app.chart.matrix;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import app.chart.ChartDiagramPanel;
import app.i18n.Messages;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;

/**
 * Clicks on the chart's row headers: a click selects the row (all its cells), a double click opens
 * the row element's specification; the popup offers Open Specification..., the row's colour
 * (Color... and No Color) and, for a text item of the chart, Rename... and Delete.
 */
public class RowHeaderMouseHandler extends MouseAdapter {

    final ChartDiagramPanel host;

    public RowHeaderMouseHandler(ChartDiagramPanel host) {
        this.host = host;
    }

    /**
     * Gives null for a row outside the model, such as the -1 that rowAtPoint returns below the
     * last row, so callers need only a null check.
     */
    private MetaModelProxy itemAt(int row) {
        if (row < 0 || row >= host.getTableModel().getRowCount()) {
            return null;
        }
        return host.getTableModel().getRowElement(row);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JTable table = host.getChartTable();
        // The row is taken from the header table but then selected in the chart table, so both
        // tables share the model's row indexes.
        int row = host.getRowHeaderTable().rowAtPoint(e.getPoint());
        if (row < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        // A double click returns before the selection code runs, so it opens the specification
        // without changing the selection its first click made.
        if (e.getClickCount() == 2) {
            MetaModelProxy item = itemAt(row);
            if (item != null && item.getMetaModelElement() != null) {
                host.openSpecification(item.getMetaModelElement());
            }
            return;
        }
        // Selecting every column makes the chosen rows show as whole rows; with no columns there
        // is no interval to set.
        if (table.getColumnCount() > 0) {
            table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
        }
        // Shift or Ctrl adds the row to the rows already selected, for example rows 2 and 5 after
        // clicking 2 and then Ctrl-clicking 5; otherwise the selection becomes only this row.
        if (e.isShiftDown() || e.isControlDown()) {
            table.addRowSelectionInterval(row, row);
        } else {
            table.setRowSelectionInterval(row, row);
        }
    }

    /**
     * isPopupTrigger is set on the press on some platforms and on the release on others, so both
     * events call showPopup.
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
        // The row is kept in a final variable because the Delete action runs later and passes this
        // index to the host.
        final int row = host.getRowHeaderTable().rowAtPoint(e.getPoint());
        final MetaModelProxy item = itemAt(row);
        final ModelElement2 element = item == null ? null : item.getMetaModelElement();
        if (element == null) {
            return;
        }
        JPopupMenu menu = new JPopupMenu();
        JMenuItem open = new JMenuItem(Messages.get("Open Specification..."));
        open.addActionListener(a -> host.openSpecification(element));
        menu.add(open);
        if (host.isEditable()) {
            JMenuItem color = new JMenuItem(Messages.get("Color..."));
            color.addActionListener(a -> {
                // The chooser starts from the item's current colour and returns null on Cancel, so
                // a cancel neither changes nor saves anything.
                Color chosen = JColorChooser.showDialog(host, Messages.get("Color"), host.getItemColor(item));
                if (chosen != null) {
                    host.setItemColor(item, chosen);
                    host.save();
                }
            });
            menu.add(color);
            JMenuItem noColor = new JMenuItem(Messages.get("No Color"));
            // No Color can only be chosen while the item has a colour of its own.
            noColor.setEnabled(host.getItemColor(item) != null);
            noColor.addActionListener(a -> {
                host.removeItemColor(item);
                host.save();
            });
            menu.add(noColor);
            // Rename and Delete are offered only for elements whose model type is ChartItem.
            if ("ChartItem".equals(element.getModelType())) {
                JMenuItem rename = new JMenuItem(Messages.get("Rename..."));
                rename.addActionListener(a -> host.renameItem(element));
                menu.add(rename);
                JMenuItem delete = new JMenuItem(Messages.get("Delete"));
                delete.addActionListener(a -> host.deleteItem(element, false, row));
                menu.add(delete);
            }
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
