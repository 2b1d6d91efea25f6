/*
 * Key listener that removes the owning panel's selected table rows when Delete is pressed; the
 * row-count check skips the call when nothing is selected.
 */
package app.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyAdapter extends KeyAdapter {
    final PropertyEditorPanel owner;

    DeleteKeyAdapter(PropertyEditorPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE &&
                owner.table.getSelectedRowCount() > 0) {
            owner.removeSelectedRows();
        }
    }
}
