package app.docgen.columns;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import app.i18n.Messages;

/**
 * The Sort tab of the column dialog: the shown columns, each sorted not at all, ascending or
 * descending (a column's row: 0, 1, 2); the sorted ones sort the rows in the order they are
 * listed (a column's col: its place among them).
 */
class ColumnCallback {

    private static final String[] DIRECTIONS = {Messages.translate("None"), Messages.translate("Ascending"), Messages.translate("Descending")};

    private final SortModel model = new SortModel();
    private final JPanel component = new JPanel(new BorderLayout());

    /** The tab of the columns the Show panel shows (it hands them on through setColumns). */
    ColumnCallback(ColumnEditorPanel showPanel) {
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<String>(DIRECTIONS)));
        component.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    Component getComponent() {
        return component;
    }

    /** The shown columns, as the Show tab has them now. */
    void setColumns(ReportColumn[] columns) {
        model.columns = new ArrayList<ReportColumn>(Arrays.asList(columns == null ? new ReportColumn[0] : columns));
        model.columns.sort(Comparator.comparingInt(c -> c.getRow() == 0 ? Integer.MAX_VALUE : c.getCol()));
        model.fireTableDataChanged();
    }

    /** Before the columns are written: the sorted ones are numbered in the order listed. */
    void onBeforeSave() {
        int order = 0;
        for (ReportColumn column : model.columns) {
            column.setPosition(column.getRow(), column.getRow() == 0 ? -1 : order++);
        }
    }

    /** The sorted columns (row not 0), in their sort order; null for none. */
    static ReportColumn[] findMatching(ReportColumn[] columns) {
        List<ReportColumn> sorted = new ArrayList<ReportColumn>();
        for (ReportColumn column : columns) {
            if (column.getRow() != 0) {
                sorted.add(column);
            }
        }
        sorted.sort(Comparator.comparingInt(ReportColumn::getCol));
        return sorted.isEmpty() ? null : sorted.toArray(new ReportColumn[sorted.size()]);
    }

    /** The columns and their sort directions. */
    final class SortModel extends AbstractTableModel {
        List<ReportColumn> columns = new ArrayList<ReportColumn>();

        @Override
        public int getRowCount() {
            return columns.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            return column == 0 ? Messages.translate("Column") : Messages.translate("Sort");
        }

        @Override
        public Object getValueAt(int row, int column) {
            ReportColumn reportColumn = columns.get(row);
            return column == 0 ? reportColumn.getDisplayTitle() : DIRECTIONS[Math.max(0, Math.min(2, reportColumn.getRow()))];
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            ReportColumn reportColumn = columns.get(row);
            reportColumn.setPosition(Math.max(0, Arrays.asList(DIRECTIONS).indexOf(value)), reportColumn.getCol());
            fireTableCellUpdated(row, column);
        }
    }
}
