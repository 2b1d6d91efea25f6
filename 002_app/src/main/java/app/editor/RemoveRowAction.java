/*
 * Removes the owning panel's selected table rows on any action event, the same call the Delete key
 * triggers in DeleteKeyAdapter.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowAction implements ActionListener {
    final PropertyEditorPanel owner;

    RemoveRowAction(PropertyEditorPanel propertyEditorPanel) {
        super();
        owner = propertyEditorPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.removeSelectedRows();
    }
}
