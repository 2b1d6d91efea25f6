package app.overview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import app.util.UiScale;

/**
 * A small map over a scrolled view's top right corner: the whole extent of the view, with the part
 * now shown marked; a drag in it scrolls the view where the host allows it, the right button opens
 * its menu; folded, it is a small square.
 */
public class OverviewPanel extends JComponent {
    private static final int WIDTH = 140;
    private static final int FOLDED = 14;
    private static final int MARGIN = 6;
    private static final Color FRAME = new Color(120, 120, 120);
    private static final Color SHOWN = new Color(79, 129, 189, 96);

    private final OverviewHost host;
    private final OverviewModel model = new OverviewModel();
    private final OverviewHandler handler;

    public OverviewPanel(OverviewHost host) {
        this.host = host;
        this.handler = host.createHandler(model);
        setOpaque(false);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    handler.showMenu(OverviewPanel.this, e.getX(), e.getY());
                } else if (SwingUtilities.isLeftMouseButton(e)) {
                    scrollTo(e.getX(), e.getY());
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    handler.showMenu(OverviewPanel.this, e.getX(), e.getY());
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    scrollTo(e.getX(), e.getY());
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** Open: WIDTH wide and as high as the view's extent in proportion; folded: a small square. */
    public Dimension computeSize() {
        UiScale scale = UiScale.getInstance();
        if (!model.isExpanded()) {
            return new Dimension(scale.scale(FOLDED), scale.scale(FOLDED));
        }
        int width = scale.scale(WIDTH);
        double extentW = Math.max(1, extent(host.getHorizontalScrollBar(), host.getView().getWidth()));
        double extentH = Math.max(1, extent(host.getVerticalScrollBar(), host.getView().getHeight()));
        int height = (int) Math.max(scale.scale(FOLDED), Math.min(width, width * extentH / extentW));
        return new Dimension(width, height);
    }

    /** Over the top right corner of the host's component. */
    public void updateLocation() {
        int margin = UiScale.getInstance().scale(MARGIN);
        setLocation(host.getComponent().getWidth() - getWidth() - margin, margin);
    }

    /** The whole extent a bar scrolls (its maximum), else the view's own size where it is hidden. */
    private static double extent(JScrollBar bar, int size) {
        return bar != null && bar.isVisible() ? bar.getMaximum() - bar.getMinimum() : size;
    }

    /** The part of the extent shown, in overview coordinates. */
    Rectangle shownRect() {
        JScrollBar h = host.getHorizontalScrollBar();
        JScrollBar v = host.getVerticalScrollBar();
        double extentW = Math.max(1, extent(h, host.getView().getWidth()));
        double extentH = Math.max(1, extent(v, host.getView().getHeight()));
        double x = h != null && h.isVisible() ? h.getValue() : 0;
        double w = h != null && h.isVisible() ? h.getVisibleAmount() : extentW;
        double y = v != null && v.isVisible() ? v.getValue() : 0;
        double hh = v != null && v.isVisible() ? v.getVisibleAmount() : extentH;
        return new Rectangle((int) (x / extentW * getWidth()), (int) (y / extentH * getHeight()),
                (int) Math.ceil(w / extentW * getWidth()), (int) Math.ceil(hh / extentH * getHeight()));
    }

    /** Centres the shown part on the point, where the host allows dragging. */
    void scrollTo(int x, int y) {
        if (!host.isDragEnabled() || !model.isExpanded()) {
            return;
        }
        JScrollBar h = host.getHorizontalScrollBar();
        JScrollBar v = host.getVerticalScrollBar();
        if (h != null && h.isVisible()) {
            h.setValue((int) (x * (double) (h.getMaximum() - h.getMinimum()) / getWidth()) - h.getVisibleAmount() / 2);
        }
        if (v != null && v.isVisible()) {
            v.setValue((int) (y * (double) (v.getMaximum() - v.getMinimum()) / getHeight()) - v.getVisibleAmount() / 2);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
        if (model.isExpanded()) {
            Rectangle shown = shownRect();
            g.setColor(SHOWN);
            g.fillRect(shown.x, shown.y, shown.width, shown.height);
        }
        g.setColor(FRAME);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
}
