package revision.scope;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a variable's value as text. The edit starts from the row's own value, also where the cell
 * shows the default marker.
 */
class VariableCellEditor extends DefaultCellEditor {
    final VariableScopeDialog dialog;

    VariableCellEditor(VariableScopeDialog dialog) {
        super(new JTextField());
        this.dialog = dialog;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        String own = dialog.tableModel.rows[table.convertRowIndexToModel(row)].getValue();
        return super.getTableCellEditorComponent(table, own, isSelected, row, column);
    }
}
