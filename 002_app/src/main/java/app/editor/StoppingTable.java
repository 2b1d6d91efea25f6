package app.editor;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

class StoppingTable extends JTable {

    final PlainTableFactory
      factory;

    StoppingTable(
      PlainTableFactory factory,
      TableModel model) {
        super(model);
        this.factory = factory;
    }

    /**
     * Notifies owner propertyEditor that the edit has terminated.
     * @param e generated due to termination of the edit
     */
    @Override
    public void editingStopped(ChangeEvent e) {
        // The row is read before super.editingStopped, which removes the editor and resets the
        // editing row to -1.
        int editRow = factory.owner.table.getEditingRow();
        super.editingStopped(e);
        factory.owner.rowEdited(editRow);
    }

}
