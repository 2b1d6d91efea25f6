/*
 * Button or menu listener that forwards every action event to the owning panel's addRow, ignoring
 * the event's details.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAction implements ActionListener {
    final PropertyEditorPanel owner;

    AddAction(PropertyEditorPanel propertyEditorPanel) {
        super();
        owner = propertyEditorPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.addRow();
    }
}
