package app.controls;

import javax.swing.JPanel;

/**
 * A see-through panel drawn at a zoom: the subclass says the zoom, and paints its own background
 * over which its children (zoomable labels and the like) are drawn.
 */
public abstract class ZoomablePanel extends JPanel {

    protected ZoomablePanel() {
        super(null);
        setOpaque(false);
    }

    /** The zoom the panel and its content are drawn at, 1 for natural size. */
    public abstract double getZoom();
}
