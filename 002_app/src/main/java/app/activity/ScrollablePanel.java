/*
 * Transparent, padded panel for a scroll pane that scrolls sideways only: it follows the
 * viewport's height but not its width, and it reports a fixed scaled height.
 */
package app.activity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;

import app.util.UiScale;

class ScrollablePanel extends JPanel implements Scrollable {
    public ScrollablePanel(LayoutManager lm) {
        super(lm);
        setOpaque(false);
        setBorder(UiScale.getInstance().createBorder(10, 10, 10, 10));
        setBackground(Color.WHITE);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // The height is a scaled 72 whatever the content. Inside a viewport narrower than the
        // preferred width it grows by a scaled 20; for example, at scale 1 a 300-wide viewport and
        // a 500-wide panel give a height of 92.
        d.height = UiScale.getInstance().scale(72);
        if (getParent() instanceof JViewport) {
            if (((JViewport) getParent()).getVisibleRect().width < super.getPreferredSize().width)
                d.height += UiScale.getInstance().scale(20);
        }
        return d;
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return UiScale.getInstance().scale(10);
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return UiScale.getInstance().scale(50);
    }

    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    public boolean getScrollableTracksViewportHeight() {
        return true;
    }
}
