package app.overlay;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;

/**
 * A transparent layer over a scrolled view that paints marks over it: it follows the view's
 * scroll bars (scrolling or shown and hidden) by laying itself out again and repainting.
 */
public class ScrollOverlay extends JComponent implements AdjustmentListener, ComponentListener {

    public ScrollOverlay() {
        setOpaque(false);
    }

    /** Called when the view scrolled or its bars changed; places the overlay again and repaints. */
    public void updateLayout() {
        if (getParent() != null) {
            getParent().doLayout();
        }
        repaint();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        repaint();
    }

    public void componentResized(ComponentEvent e) {
        updateLayout();
    }

    public void componentMoved(ComponentEvent e) {
        updateLayout();
    }

    public void componentShown(ComponentEvent e) {
        updateLayout();
    }

    public void componentHidden(ComponentEvent e) {
        updateLayout();
    }
}
