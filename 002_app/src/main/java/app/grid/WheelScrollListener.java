package app.grid;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/** The mouse wheel over a matrix scrolls its pane: down and up, or sideways with Shift held. */
public class WheelScrollListener implements MouseWheelListener {

    final JScrollPane pane;

    public WheelScrollListener(JScrollPane pane) {
        this.pane = pane;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        JScrollBar bar = e.isShiftDown() ? pane.getHorizontalScrollBar() : pane.getVerticalScrollBar();
        if (bar == null) {
            return;
        }
        int step = bar.getUnitIncrement(e.getWheelRotation()) * e.getScrollAmount();
        bar.setValue(bar.getValue() + e.getWheelRotation() * Math.max(step, 1));
        e.consume();
    }
}
