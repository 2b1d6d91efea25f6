/*
 * Refreshes the owning panel's actions through updateActions on every selection change, including
 * intermediate events while the selection is still adjusting.
 */
package app.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {

    final PropertyEditorPanel owner;

    SelectionChangeListener(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        owner.updateActions();
    }
}
