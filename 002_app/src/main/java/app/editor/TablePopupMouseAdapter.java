package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TablePopupMouseAdapter extends MouseAdapter {
    final PropertyEditorPanel owner;

    TablePopupMouseAdapter(PropertyEditorPanel propertyEditorPanel) {
        super();
        owner = propertyEditorPanel;
    }

    /**
     * Double clicks trigger the edit button.
     * @param evt the mouse click
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        // Any click count above one, a triple click included, fires the edit button.
        if (evt.getClickCount() > 1) {
            owner.editButton.doClick();
        }
    }

    /**
     * Displays the popup menu if appropriate.
     * @param evt the mouse press
     */
    @Override
    public void mousePressed(MouseEvent evt) {
        // A press outside the table clears its selection
        // and ends any running edit.
        if (!owner.table.equals(evt.getComponent())) {
            owner.table.clearSelection();
            if (owner.table.isEditing()) {
                owner.table.getCellEditor().stopCellEditing();
            }
        }
        // The popup trigger is checked on both press and release, because platforms differ on
        // which event carries it.
        if (evt.isPopupTrigger()) {
            // Show context menu.
            owner.showPopup(evt);
        }
    }

    /**
     * Displays the popup menu if appropriate.
     * @param evt the mouse release
     */
    @Override
    public void mouseReleased(MouseEvent evt) {
        // Release-time counterpart of the press check, for platforms that trigger popups on
        // release.
        if (evt.isPopupTrigger()) {
            // Show context menu.
            owner.showPopup(evt);
        }
    }
}
