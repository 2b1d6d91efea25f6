package app.ui;

import javax.swing.JComponent;

/**
 * A lightweight component that paints itself and lays out its own children (fishbone canvas,
 * cause views, labels, arrows and connectors, the scroll clip view and handles, the flat
 * highlight button). It is transparent, so the view beneath shows through its unpainted parts.
 */
public class BaseComponent extends JComponent {
    public BaseComponent() {
        setOpaque(false);
    }
}
