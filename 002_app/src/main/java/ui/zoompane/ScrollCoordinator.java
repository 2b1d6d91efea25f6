package ui.zoompane;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.diagram.Diagram;

/**
 * Joins a diagram's view to the scroll pane that shows it: the mouse wheel over the view zooms
 * the diagram (with Ctrl) or scrolls the pane (with Shift sideways). While the wheel zooms, a
 * zoom label in the pane's top right corner tells the zoom in percent for a moment.
 */
public class ScrollCoordinator implements ZoomSource {

    /** How long the zoom label stays after the last zoom step, in milliseconds. */
    static final int LABEL_DELAY = 1500;

    final JScrollPane scrollPane;

    /** The diagram the wheel zooms. */
    final Diagram navigator;

    private ZoomLabel zoomLabel;
    private Timer hideTimer;

    public ScrollCoordinator(JScrollPane scrollPane, Diagram navigator) {
        this.scrollPane = scrollPane;
        this.navigator = navigator;
    }

    /** Lets the mouse wheel over the view zoom the diagram and scroll the pane. */
    public void install(Component view) {
        view.addMouseWheelListener(new ScrollHandler(this));
    }

    /** The diagram's zoom, 1 for 100 %. */
    public double getZoom() {
        return navigator.getZoomLevel() / 100.0;
    }

    /** The zoom label, while it is shown; else null. */
    public ZoomLabel getZoomLabel() {
        return zoomLabel != null && zoomLabel.isVisible() ? zoomLabel : null;
    }

    /** The wheel zoomed the diagram: the zoom label shows the new zoom, over the pane's top right. */
    void zoomed() {
        JRootPane root = SwingUtilities.getRootPane(scrollPane);
        if (root == null) {
            return;
        }
        JLayeredPane layers = root.getLayeredPane();
        if (zoomLabel == null) {
            zoomLabel = new ZoomLabel(this);
            hideTimer = new Timer(LABEL_DELAY, e -> zoomLabel.setVisible(false));
            hideTimer.setRepeats(false);
        }
        if (zoomLabel.getParent() != layers) {
            layers.add(zoomLabel, JLayeredPane.PALETTE_LAYER);
        }
        zoomLabel.updateText(zoomLabel.getRatio());
        Rectangle view = scrollPane.getViewport().getBounds();
        Point corner = SwingUtilities.convertPoint(scrollPane, view.x + view.width, view.y, layers);
        zoomLabel.setLocation(corner.x - zoomLabel.getWidth() - 4, corner.y + 4);
        zoomLabel.setVisible(true);
        hideTimer.restart();
    }

    static void scrollBy(JScrollBar bar, int amount) {
        bar.setValue(bar.getValue() + amount);
    }
}
