package app.overlay;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * The floating controls of a scrolled view (an OverlayPanel) that follow the view's scroll bars:
 * as the view scrolls or a bar is resized, shown or hidden, they are placed again in the top right
 * corner of what is visible.
 */
public class ScrollOverlay extends OverlayPanel implements AdjustmentListener, ComponentListener {

    public ScrollOverlay(OverlayHost host) {
        super(host);
    }

    /** Sizes the controls and puts them back in the visible part's top right corner. */
    public void updateLayout() {
        setSize(getPanelSize());
        updateLocation();
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        updateLayout();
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
