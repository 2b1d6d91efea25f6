/*
 * While a drag runs, Escape marks the handler as escaped and ends the drag, so the cause is
 * unlinked instead of committed; repeats are ignored.
 */
package app.arrow;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyListener extends KeyAdapter {
    final DragHandler owner;

    EscapeKeyListener(DragHandler handler) {
        this.owner = handler;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE
                && !owner.escaped) {
            owner.escaped = true;
            owner.endDrag();
        }
    }
}
