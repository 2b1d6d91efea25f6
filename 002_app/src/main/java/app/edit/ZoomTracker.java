package app.edit;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Keeps the components added to a zoomable container and lays them out again when the zoom
 * changes. A zoom change that comes while the container is laid out is held until the layout
 * pass ends, so a component is never rescaled in the middle of one.
 */
public abstract class ZoomTracker {
    private final List<Component> components = new ArrayList<>();
    private int layoutDepth = 0;
    private boolean pending = false;
    private double lastScale = Double.NaN;

    /** The container's current zoom. */
    protected abstract double getScale();

    public void componentAdded(Component component, Object constraints, int index) {
        if (!components.contains(component)) {
            components.add(component);
        }
    }

    public void componentRemoved(Component component) {
        components.remove(component);
    }

    public void beginLayout() {
        layoutDepth++;
    }

    public void endLayout() {
        if (layoutDepth > 0) {
            layoutDepth--;
        }
        if (layoutDepth == 0 && pending) {
            pending = false;
            zoomChanged();
        }
    }

    /** Lays out again each kept component whose zoom is no longer the one it was laid out at. */
    public void zoomChanged() {
        if (layoutDepth > 0) {
            pending = true;
            return;
        }
        double scale = getScale();
        if (scale == lastScale) {
            return;
        }
        lastScale = scale;
        for (Component component : new ArrayList<>(components)) {
            if (component instanceof JComponent) {
                ((JComponent) component).revalidate();
            } else {
                component.invalidate();
            }
            component.repaint();
        }
    }
}
