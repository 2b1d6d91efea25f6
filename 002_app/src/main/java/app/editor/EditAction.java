/*
 * Forwards every action event to the owning panel's editSelectedRow; that method decides which row
 * is edited.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditAction implements ActionListener {
    final PropertyEditorPanel owner;

    EditAction(PropertyEditorPanel propertyEditorPanel) {
        super();
        owner = propertyEditorPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.editSelectedRow();
    }
}
