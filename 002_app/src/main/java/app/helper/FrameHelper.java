package app.helper;

import javax.swing.JComponent;

/**
 * A helper view shown with a window in place of its tab bar; it is refreshed when the window's
 * panels are marked stale (its component laid out and painted again).
 */
public class FrameHelper {

    private final JComponent component;

    public FrameHelper(JComponent component) {
        this.component = component;
    }

    public void refresh() {
        component.revalidate();
        component.repaint();
    }
}
