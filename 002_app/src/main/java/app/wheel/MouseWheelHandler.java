package app.wheel;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * The mouse wheel over a diagram: with Ctrl (or Cmd) held it zooms in (wheel turned away) and
 * out (towards the user), with Shift held it scrolls sideways, else it scrolls up and down. The
 * view says how it zooms and scrolls.
 */
public abstract class MouseWheelHandler implements MouseWheelListener {

    /** Pixels scrolled for each unit the wheel turns. */
    private static final int UNIT = 16;

    protected abstract void zoomIn();

    protected abstract void zoomOut();

    /** Scrolls by the amount, in pixels (negative to the left). */
    protected abstract void scrollHorizontally(int amount);

    /** Scrolls by the amount, in pixels (negative upwards). */
    protected abstract void scrollVertically(int amount);

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (e.isControlDown() || e.isMetaDown()) {
            if (e.getWheelRotation() < 0) {
                zoomIn();
            } else if (e.getWheelRotation() > 0) {
                zoomOut();
            }
        } else {
            int amount = e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL
                    ? e.getUnitsToScroll() * UNIT
                    : e.getWheelRotation() * UNIT * 10;
            if (e.isShiftDown()) {
                scrollHorizontally(amount);
            } else {
                scrollVertically(amount);
            }
        }
        e.consume();
    }
}
