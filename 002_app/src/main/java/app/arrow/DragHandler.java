/*
 * Mouse handling that lets a cause view be dragged to a new position and reordered among its
 * siblings, with Escape to abandon the drag. The first accepted left-button drag event starts the
 * drag; each drag event then sets the view's position from the host's side under the pointer and
 * asks the host to reorder, and a changed position queues a DelayedCenterer and blocks drag events
 * for half a second. A left release ends the drag with one undo transaction, unless Escape already
 * ended it. The escaped and deadline fields carry this state between events.
 */
package app.arrow;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import app.undo.UndoTransaction;

class DragHandler extends MouseAdapter {
    final CauseView owner;

    DragHandler(CauseView view) {
        this.owner = view;
    }

    private boolean dragging = false;
    private KeyListener escapeListener = createEscapeListener();

    private KeyListener createEscapeListener() {
        return new EscapeKeyListener(this);
    }

    /**
     * Set by EscapeKeyListener; it stays true until the next left release, so drag events in
     * between are ignored.
     */
    boolean escaped = false;

    private boolean isLeftButton(MouseEvent e) {
        return SwingUtilities.isLeftMouseButton(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (canDrag() && isLeftButton(e)) {
            if (!dragging) {
                startDrag();
            }

            int position = owner.getPosition();
            // getSideAt gives 0 or 1, which becomes the view's new position.
            owner.applyPosition(owner.host.getSideAt(e));


            if (owner.getPosition() != position) {
                scheduleCenter(e);
            }

            // The host is asked to reorder on every accepted drag event, whether or not the
            // position changed.
            owner.host.reorderItem(e, owner);
        }
    }

    private final long delayMillis = 500;
    private Long deadline = null;

    private void scheduleCenter(MouseEvent e) {
        // A reorder at time 1000 sets the deadline to 1500: drag events at 1200 are dropped, one
        // at 1501 is accepted and clears it.
        deadline = System.currentTimeMillis() + delayMillis;
        Component component = e.getComponent();
        SwingUtilities.invokeLater(new DelayedCenterer(this,
                component));
    }

    // drag events are ignored until the delay after a reorder has passed
    private boolean canDrag() {
        boolean allowed = false;
        if (!escaped) {
            allowed = true;
            if (deadline != null) {
                allowed = checkDeadline(allowed);
            }
        }
        return allowed;
    }

    private boolean checkDeadline(boolean allowed) {
        if (System.currentTimeMillis() > deadline) {
            deadline = null;
        } else {
            allowed = false;
        }
        return allowed;
    }

    private void startDrag() {
        dragging = true;
        owner.setCursor(Cursor.getPredefinedCursor(
                Cursor.MOVE_CURSOR));
        // The Escape listener sits on the view, so it only hears keys while the view has focus,
        // which mousePressed requests.
        owner.addKeyListener(escapeListener);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (isLeftButton(e) && e.getClickCount() == 2) {
            owner.setHighlighted(false);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        owner.requestFocusInWindow();
        handlePopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (isLeftButton(e)) {
            // Release clears any pending delay, so the next drag is not blocked by an old reorder.
            if (deadline != null) {
                deadline = null;
            }

            // An Escape already ended the drag; the release only resets the flag for the next
            // drag.
            if (escaped) {
                escaped = false;
            } else if (dragging) {
                endDrag();
            }
        }

        // Popup triggers are checked on both press and release because platforms raise them on
        // different events.
        handlePopup(e);
    }

    final void endDrag() {
        dragging = false;
        owner.removeKeyListener(escapeListener);
        owner.applyCursor();
        // escaped is set before EscapeKeyListener calls here, so Escape unlinks the position
        // instead of committing.
        if (escaped) {
            owner.unlinkPosition();
        } else {
            finishDrag();
        }
    }

    private void finishDrag() {
        // restorePosition and commitOrder sit between one begin and end, which runs even if either
        // throws.
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        try {
            owner.restorePosition();
            owner.host.commitOrder();
        } finally {
            transaction.end();
        }
    }

    private void handlePopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            owner.showContextMenu(e);
        }
    }
}
