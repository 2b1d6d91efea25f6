package app.editor;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class PlainTableFactory implements TableFactory {
    final PropertyEditorPanel owner;

    PlainTableFactory(PropertyEditorPanel arg0) {
        super();
        owner = arg0;
    }

    /**
     * Plain tables need no per-row refresh, so this is empty.
     */
    public void refreshRow(JTable table, int editRow) {
    }

    public JTable createTable(TableModel model) {
        return new StoppingTable(this, model);
    }
}
