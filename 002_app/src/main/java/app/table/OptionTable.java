package app.table;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * A table of options, one row an option with its value: a click edits the value, the rows are
 * tall enough for the value's combo box, and an edit is committed when the table loses focus.
 */
public class OptionTable extends JTable {

    public OptionTable(TableModel model) {
        super(model);
        setRowHeight(Math.max(getRowHeight(), 22));
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
}
