/*
 * Commits the running cell edit by stopping the table's cell editor; when no edit is running,
 * nothing happens.
 */
package app.editor;

class StopEditingListener implements EditingStopper {

    final PropertyEditorPanel owner;

    StopEditingListener(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void stopEditing() {
        if (owner.table.isEditing()) {
            owner.table.getCellEditor().stopCellEditing();
        }
    }
}
