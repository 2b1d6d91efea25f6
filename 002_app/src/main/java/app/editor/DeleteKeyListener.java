/*
 * Runs removeSelected when Delete is pressed with at least one table row selected; otherwise the
 * key does nothing here.
 */
package app.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyListener extends KeyAdapter {
    final DeferrableEventsPanel panel;

    DeleteKeyListener(DeferrableEventsPanel trigger) {
        super();
        panel = trigger;
    }

    public void keyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DELETE && panel.table.getSelectedRowCount() > 0)
            panel.removeSelected();
    }
}
