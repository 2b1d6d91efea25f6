package app.detail;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel of the main window that tells about the diagram in front: it is shown only while a
 * diagram is visible on the desktop.
 */
public class DetailPanel extends JPanel {

    protected DetailPanel(LayoutManager layout) {
        super(layout);
    }

    /** A diagram became visible (the panel shows) or none is left (it hides). */
    public void setDiagramVisible(boolean visible) {
        if (isVisible() != visible) {
            setVisible(visible);
            if (getParent() != null) {
                getParent().revalidate();
                getParent().repaint();
            }
        }
    }
}
