package app.editor;

class StopEditingListener implements EditingStopper {

    final PropertyEditorPanel owner;

    StopEditingListener(PropertyEditorPanel arg0) {
        super();
        owner = arg0;
    }

    public void stopEditing() {
        // getCellEditor is null when no cell is being edited, hence the guard. stopCellEditing
        // keeps the pending value.
        if (owner.table.isEditing()) {
            owner.table.getCellEditor().stopCellEditing();
        }
    }
}
