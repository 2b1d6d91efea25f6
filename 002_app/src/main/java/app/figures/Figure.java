package app.figures;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.diagram.ChildElement;

/**
 * The inner figure of an edit part (app.diagram.edit.EditPartBase): the component that draws a
 * shape's content below the part's status bar. M is the model element it shows, S the diagram
 * shape whose style it takes, H the figures it is placed among. It draws through its paint cache,
 * drawn again once stale; while its part paints it (beginPaint to endPaint) it draws directly.
 */
public abstract class Figure<M, S extends ChildElement, H> extends JComponent {
    private final PaintCache paintCache = new PaintCache();
    private final List<MouseListener> hostListeners = new ArrayList<>();
    private H hosts;
    private boolean selected;
    private int painting;

    /** Draws the figure's content. */
    protected abstract void paintFigure(Graphics2D g);

    public PaintCache getPaintCache() {
        return paintCache;
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (painting > 0) {
            paintFigure((Graphics2D) g);
        } else if (getWidth() > 0 && getHeight() > 0) {
            g.drawImage(paintCache.getImage(this, getWidth(), getHeight()), 0, 0, null);
        }
    }

    public void beginPaint() {
        painting++;
    }

    public void endPaint() {
        if (painting > 0) {
            painting--;
        }
    }

    /** The size the content needs: its preferred size, a copy the part may change. */
    public Dimension getContentSize() {
        return new Dimension(getPreferredSize());
    }

    /** The figures it is placed among; it draws again among new ones. */
    public void setHosts(H hosts) {
        this.hosts = hosts;
        paintCache.setStale(true);
    }

    protected H getHosts() {
        return hosts;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        paintCache.setStale(true);
        repaint();
    }

    protected boolean isSelected() {
        return selected;
    }

    /** No longer the active figure: it drops its selection mark and gives up the focus. */
    public void deactivate() {
        setSelected(false);
        if (isFocusOwner()) {
            transferFocus();
        }
    }

    /** Takes the focus before its part's popup menu opens, so the menu's actions act on it. */
    public void preparePopup() {
        requestFocusInWindow();
    }

    /** Takes the diagram shape's font and fill colour. */
    public void applyStyle(S style) {
        if (style != null) {
            setFont(style.getFont());
            setBackground(style.getFillColor());
            paintCache.setStale(true);
            repaint();
        }
    }

    /** Listens with the mouse listeners of the part's host, so a press on the figure reaches them too. */
    public void reattachListeners() {
        for (MouseListener listener : hostListeners) {
            removeMouseListener(listener);
        }
        hostListeners.clear();
        Container host = getParent();
        if (host != null) {
            for (MouseListener listener : host.getMouseListeners()) {
                addMouseListener(listener);
                hostListeners.add(listener);
            }
        }
    }

    /** Lets its image go and leaves its host. */
    public void dispose() {
        paintCache.clear();
        Container host = getParent();
        if (host != null) {
            host.remove(this);
        }
    }
}
