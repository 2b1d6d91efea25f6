/*
 * On any action event, calls the owning panel's openPropertyDialog with null for both arguments,
 * so no element or row is passed.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAction implements ActionListener {
    final PropertyEditorPanel owner;

    ClearAction(PropertyEditorPanel propertyEditorPanel) {
        super();
        owner = propertyEditorPanel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.openPropertyDialog(null, null);
    }
}
