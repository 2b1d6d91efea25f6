package app.table;

import javax.swing.JTable;

/** A table listing elements, one a row, which redraws a row whose element changed. */
public class ElementTable extends JTable {

    public ElementTable(ElementTableModel model) {
        super(model);
    }

    /** Redraws the row from the element it lists. */
    public void updateRow(int row) {
        ((ElementTableModel) getModel()).fireTableRowsUpdated(row, row);
    }
}
