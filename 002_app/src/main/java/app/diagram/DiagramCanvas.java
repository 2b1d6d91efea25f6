package app.diagram;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import app.view.Owner;

/**
 * The surface a diagram's views are drawn on, with a layer over them for the marks shown above
 * the views (alerts, AlertWidget).
 */
public abstract class DiagramCanvas extends Owner {

    private JComponent overlay;

    /** Whether the canvas is placing its views (loading its diagram): no marks are shown meanwhile. */
    public abstract boolean isBusy();

    /** Whether the canvas is shown in a window, where it takes the mouse itself. */
    public boolean isSwing() {
        return SwingUtilities.getWindowAncestor(this) != null;
    }

    /** The layer over the views; each mark on it places itself. */
    public Container getOverlay() {
        if (overlay == null) {
            overlay = new JComponent() {
                @Override
                public void doLayout() {
                    for (Component mark : getComponents()) {
                        if (mark instanceof AlertWidget) {
                            ((AlertWidget) mark).place();
                        }
                    }
                }
            };
            add(overlay, 0);
            revalidate();
        }
        return overlay;
    }

    /** Lays the canvas out again and draws it, its marks included. */
    public void repaintCanvas() {
        if (overlay != null) {
            overlay.revalidate();
        }
        revalidate();
        repaint();
    }

    /** The layer stays over the views and covers the canvas. */
    @Override
    public void doLayout() {
        super.doLayout();
        if (overlay != null) {
            setComponentZOrder(overlay, 0);
            overlay.setBounds(0, 0, getWidth(), getHeight());
            overlay.doLayout();
        }
    }
}
