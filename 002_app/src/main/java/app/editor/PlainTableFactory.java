/*
 * Table factory whose tables are StoppingTables that report finished edits to the owning panel;
 * refreshRow does nothing here.
 */
package app.editor;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class PlainTableFactory implements TableFactory {
    final PropertyEditorPanel owner;

    PlainTableFactory(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void refreshRow(JTable table, int editRow) {
    }

    public JTable createTable(TableModel model) {
        return new StoppingTable(this, model);
    }
}
