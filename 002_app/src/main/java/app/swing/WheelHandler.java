package app.swing;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse wheel over a diagram: with Ctrl it zooms (up in, down out), with Shift it scrolls
 * sideways, else up and down, by the wheel's units times 16 pixels.
 */
public abstract class WheelHandler implements MouseWheelListener {
    private static final int STEP = 16;

    protected abstract void zoomIn();

    protected abstract void zoomOut();

    protected abstract void scrollVertically(int amount);

    protected abstract void scrollHorizontally(int amount);

    public void mouseWheelMoved(MouseWheelEvent e) {
        int rotation = e.getWheelRotation();
        if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            if (rotation < 0) {
                zoomIn();
            } else if (rotation > 0) {
                zoomOut();
            }
        } else if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
            scrollHorizontally(rotation * e.getScrollAmount() * STEP);
        } else {
            scrollVertically(rotation * e.getScrollAmount() * STEP);
        }
        e.consume();
    }
}
