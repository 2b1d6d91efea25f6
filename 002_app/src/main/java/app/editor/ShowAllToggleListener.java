package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ShowAllToggleListener implements ItemListener {

    final PropertyEditorPanel owner;

    ShowAllToggleListener(PropertyEditorPanel arg0) {
        super();
        owner = arg0;
    }

    public void itemStateChanged(ItemEvent arg0) {
        // showAll is static, so the toggle affects every PropertyEditorPanel. Only this one
        // reloads here.
        PropertyEditorPanel.showAll = owner.showAllBox.isSelected();
        owner.reload();
    }
}
