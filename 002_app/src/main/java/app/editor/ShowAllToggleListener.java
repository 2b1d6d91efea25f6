/*
 * When the show-all checkbox changes, copies its state into the static
 * PropertyEditorPanel.showAll, shared by every instance, then reloads only this panel.
 */
package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ShowAllToggleListener implements ItemListener {

    final PropertyEditorPanel owner;

    ShowAllToggleListener(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        PropertyEditorPanel.showAll = owner.showAllBox.isSelected();
        owner.reload();
    }
}
