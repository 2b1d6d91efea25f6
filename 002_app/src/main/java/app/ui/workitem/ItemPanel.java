/*
 * Shows one ShapeItem as a Swing panel. It wraps the item's icon in a ScaledIcon inside a
 * ScaledLabel, inside a wrapper panel. Labeled items get a light border and absolute positioning.
 * Unlabeled items are placed by a FlowLayout that follows the item's alignment. updateBounds turns
 * the item's bounds and the current scale into sizes for the wrapper, label and panel. setScale
 * keeps that scale, which ScaledIcon also reads when painting, and passes it on to the label and
 * any listener.
 */
package app.ui.workitem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import app.dashboard.BaseTransformer;
import app.dashboard.ShapeItem;

/**
 * Toplevel Panel that represents a ShapeItem at runtime.
 *
 * - sizes the Panel according to the item's bounds<br>
 * - sets the Icon, scaled and positioned
 */
public class ItemPanel extends JPanel implements ItemComponent, Scalable {

    /**
     * Width in pixels of the border around labeled items, added to each side of their bounds.
     */
    public final static int PADDING = 5;
    final ShapeItem element;

    /**
     * True only when the item has a non-empty label; this chooses the border and the layout
     * strategy.
     */
    private boolean labeled;

    private ScaledIcon icon;
    private ScaledLabel iconLabel;
    private JPanel wrapper;

    /**
     * View zoom factor applied to the bounds and to icon offsets; it is distinct from the item's
     * own icon scale.
     */
    double scale = 1.0;
    boolean highlighted; //changes the way a TransformHandler icon is transformed

    boolean vertical;

    private ItemController controller;

    private ScaleListener listener;

    /**
     * The icon is wrapped before the label is built, because the label displays the ScaledIcon and
     * not the raw icon.
     */
    public ItemPanel(ShapeItem element, Icon icon) {
        this.element = element;

        String name = element.getLabel();
        if (name != null && !name.equals(""))
            labeled = true;

        this.icon = new ScaledIcon(this, icon);

        iconLabel = new ScaledLabel();
        iconLabel.setOpaque(false);
        iconLabel.setIcon(this.icon);

        wrapper = new JPanel(new BorderLayout(0, 0));
        wrapper.setOpaque(false);
        if (labeled)
            wrapper.setBorder(BorderFactory.createLineBorder(new Color(230, 230, 230), PADDING));

        wrapper.add(iconLabel);

        setOpaque(false);
        if (labeled) {
            // With no layout manager, the wrapper is placed only by the explicit bounds set in
            // updateBounds.
            setLayout(null);
            add(wrapper);
        } else {
            // Alignment matching is case-insensitive: "right" gives RIGHT, "center" gives CENTER,
            // and anything else, or null, stays LEFT.
            int layout = FlowLayout.LEFT;

            String align = this.element.getAlignment();
            if (align != null) {
                if ("center".equalsIgnoreCase(align) || "right".equalsIgnoreCase(align)) {
                    if ("right".equalsIgnoreCase(align))
                        layout = FlowLayout.RIGHT;
                    else
                        layout = FlowLayout.CENTER;
                }
            }

            setLayout(new FlowLayout(layout, 0, 0));
            add(wrapper);
        }

        updateBounds();
    }

    public JComponent getComponent() {
        return wrapper;
    }

    public ShapeItem getItem() {
        return element;
    }

    void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    /**
     * A TransformHandler reports its own size. Other icons are divided by the view scale, so a
     * 200-pixel-wide icon at scale 2 reports 100.
     */
    public Dimension getIconSize() {
        if (icon != null) {
            Icon i = icon.icon;
            if (i instanceof TransformHandler) {
                TransformHandler th = (TransformHandler) i;
                return new Dimension(th.getWidth(), th.getHeight());
            } else {
                return new Dimension(((int) (i.getIconWidth() / scale)), ((int) (i.getIconHeight() / scale)));
            }
        }

        return new Dimension(0, 0);
    }

    /**
     * Example: bounds (10,20,100,50) at scale 2 on a labeled item give w=200+10 and h=100+10, so
     * r=(20,40,210,110) and the icon label is sized 200x100.
     */
    public void updateBounds() {
        Rectangle bounds = element.getBounds();

        Rectangle r;
        if (bounds != null && !bounds.isEmpty()) {
            double w = bounds.getWidth() * scale;
            double h = bounds.getHeight() * scale;

            if (labeled) {
                w += PADDING * 2;
                h += PADDING * 2;
            }

            r = new Rectangle((int)(bounds.getX() * scale),
                              (int)(bounds.getY() * scale),
                              (int)(w),
                              (int)(h));
        } else {
            // Null or empty bounds fall back to the ScaledIcon's size at the origin.
            r = new Rectangle(0, 0, icon.getIconWidth(), icon.getIconHeight());
        }

        if (labeled || getWidth() <= 0)
            wrapper.setBounds(r);
        else // in case of flow-Layout, we have to set the size
            wrapper.setSize(r.getSize());

        wrapper.setPreferredSize(r.getSize());

        // The icon label is sized to fit inside the border, which takes PADDING from each side.
        if (labeled)
            iconLabel.setSize(r.width - PADDING * 2, r.height - PADDING * 2);
        else
            iconLabel.setSize(r.width, r.height);
        setPreferredSize(r.getSize());
    }

    /**
     * The scale is stored before updateBounds, because updateBounds multiplies the bounds by it.
     * The listener is told last, after this panel has been resized.
     */
    public void setScale(double scale) {
        this.scale = scale;
        iconLabel.setScale(this.scale);

        wrapper.revalidate();

        updateBounds();

        if (null != listener)
            listener.setScale(scale);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setController(ItemController controller) {
        this.controller = controller;
    }

    public ItemController getController() {
        return controller;
    }

    public BaseTransformer getElement() {
        return element;
    }

    public boolean isFixed() {
        return element.isFixed();
    }

    public void setListener(ScaleListener listener) {
        this.listener = listener;
    }
}
