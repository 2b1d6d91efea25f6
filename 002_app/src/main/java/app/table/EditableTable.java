package app.table;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/** A table whose cells are edited in place; a running edit is kept when the table loses the focus. */
public class EditableTable extends JTable {

    public EditableTable(TableModel model) {
        super(model);
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        setSurrendersFocusOnKeystroke(true);
    }
}
