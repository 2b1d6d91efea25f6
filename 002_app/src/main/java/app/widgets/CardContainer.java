package app.widgets;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * A panel of cards or form rows shown in a scroll pane: it takes the viewport's width, so that
 * its rows wrap to it, and scrolls vertically only, while the viewport is as wide as its rows can
 * shrink to.
 */
public class CardContainer extends JPanel implements Scrollable {

    public CardContainer() {
        super();
    }

    public CardContainer(LayoutManager layout) {
        super(layout);
    }

    public static CardContainer create(LayoutManager layout) {
        return new CardContainer(layout);
    }

    public static CardContainer createPanel(LayoutManager layout) {
        return new CardContainer(layout);
    }

    /** Makes the panel paint its own background, the list background, behind its rows. */
    protected void initContainer() {
        setOpaque(true);
        setBackground(javax.swing.UIManager.getColor("List.background"));
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        return 16;
    }

    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        return Math.max(16, orientation == javax.swing.SwingConstants.VERTICAL ? visibleRect.height - 16 : visibleRect.width - 16);
    }

    public boolean getScrollableTracksViewportWidth() {
        return !(getParent() instanceof javax.swing.JViewport) || getParent().getWidth() >= getMinimumSize().width;
    }

    /** Narrower than its rows can shrink to, the viewport scrolls sideways over them at that width. */
    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (!getScrollableTracksViewportWidth()) {
            size.width = getMinimumSize().width;
        }
        return size;
    }

    public boolean getScrollableTracksViewportHeight() {
        return getParent() != null && getParent().getHeight() > getPreferredSize().height;
    }
}
