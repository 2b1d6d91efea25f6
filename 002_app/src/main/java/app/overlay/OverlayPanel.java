package app.overlay;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The floating controls of a scrolled view, kept in the top right corner of what is visible of
 * the view (its parent places it by getPanelSize and updateLocation).
 */
public class OverlayPanel extends JPanel implements OverlayContext {
    private static final int MARGIN = 8;
    private final OverlayHost host;

    public OverlayPanel(OverlayHost host) {
        super(new BorderLayout());
        this.host = host;
        setOpaque(!host.isFloating());
        add(host.createController(this).getComponent(), BorderLayout.CENTER);
    }

    public void controlsChanged() {
        setSize(getPanelSize());
        updateLocation();
        revalidate();
        repaint();
    }

    public Dimension getPanelSize() {
        return getPreferredSize();
    }

    /** Puts the controls in the top right corner of the view's visible part, clear of its scroll bar. */
    public void updateLocation() {
        Container parent = getParent();
        if (parent == null || host.getViewComponent() == null) {
            return;
        }
        Rectangle visible = host.getViewComponent().getVisibleRect();
        Rectangle inParent = SwingUtilities.convertRectangle(host.getViewComponent(), visible, parent);
        setLocation(inParent.x + inParent.width - getWidth() - MARGIN, inParent.y + MARGIN);
        if (parent.getComponentZOrder(this) != 0) {
            parent.setComponentZOrder(this, 0);
        }
    }
}
