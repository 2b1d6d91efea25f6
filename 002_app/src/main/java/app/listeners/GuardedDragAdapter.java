package app.listeners;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A drag with the left button on a view that is editable: drags and the release are handed on
 * only then; otherwise the mouse is ignored.
 */
public abstract class GuardedDragAdapter extends MouseAdapter {

    protected abstract boolean isEditable();

    protected abstract void dragged(MouseEvent e);

    protected abstract void released(MouseEvent e);

    /** Whether the event is one of a left button drag on an editable view. */
    protected boolean accepts(MouseEvent e) {
        return isEditable() && SwingUtilities.isLeftMouseButton(e);
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (accepts(e)) {
            dragged(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (accepts(e)) {
            released(e);
        }
    }
}
