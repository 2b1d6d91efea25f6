package app.dashboard;

import javax.swing.JComponent;

import app.view.ViewSettings;

/**
 * A dashboard as shown: the view settings its items are drawn with and the canvas that holds
 * their components (its width is what an item lays itself out in).
 */
public class DiagramRoot {
    private final ViewSettings settings;
    private final JComponent canvas;

    public DiagramRoot(ViewSettings settings, JComponent canvas) {
        this.settings = settings;
        this.canvas = canvas;
    }

    public ViewSettings getSettings() {
        return settings;
    }

    public JComponent getCanvas() {
        return canvas;
    }
}
