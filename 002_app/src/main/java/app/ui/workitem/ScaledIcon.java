/*
 * Paints an ItemPanel's icon using the state of its owner: the item's icon scale and offset, the
 * panel's view scale, and the highlighted and vertical flags. The reported size comes from the
 * item scale, with width and height swapped when vertical. paintIcon builds a transform that is
 * either applied to the Graphics or handed to a TransformHandler icon. It then paints, rotating
 * for vertical display, and restores the caller's transform.
 */
package app.ui.workitem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;

/**
 * ScaledIcon alters the displayed Icon. It's used to
 * <br>scale the icon
 * <br>translate the icon
 * <br>rotate the icon for vertical display and
 * <br>deal with icons that handle their own transform ...
 */
class ScaledIcon implements Icon, Scalable {
    final Icon icon;
    final ItemPanel owner;

    public ScaledIcon(ItemPanel owner, Icon icon) {
        this.owner = owner;

        // Icons that are not Scalable are wrapped in a ScalingIcon, so setScale always has
        // something to forward to.
        if (false == (icon instanceof Scalable))
            icon = new ScalingIcon(icon);
        this.icon = icon;
    }

    public int getIconWidth() {
        if (owner.vertical)
            return getScaledSize().height;
        else
            return getScaledSize().width;
    }

    public int getIconHeight() {
        if (owner.vertical)
            return getScaledSize().width;
        else
            return getScaledSize().height;
    }

    /**
     * An item scale of zero or less counts as 1. Example: a 40x20 icon at scale 1.5 gives 60x30,
     * which a vertical owner reports as width 30 and height 60.
     */
    private Dimension getScaledSize() {
        double scale = owner.element.getScale();
        if (scale <= 0)
            scale = 1.0;

        return new Dimension((int)(icon.getIconWidth() * scale), (int)(icon.getIconHeight() * scale));
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g;
        // Saved here and restored at the end, so the scaling and rotation do not leak into later
        // painting on the same Graphics.
        AffineTransform saved = g2.getTransform();

        //an icon that handles its own transform
        Icon i = icon;
        if (i instanceof TransformHandler) {
            AffineTransform t = new AffineTransform();

            double scale = owner.element.getScale();

            if (scale > 0 && scale != 1)
                t.scale(scale, scale);

            Point p = owner.element.getOffset();

            // The offset is multiplied by the panel's view scale and is applied after the item
            // scale on the same transform.
            if (p != null)
                t.translate(p.x * owner.scale, p.y * owner.scale);

            TransformHandler th = ((TransformHandler) i);

            // When highlighted, the transform is applied to the Graphics and the handler's own
            // transform is cleared; otherwise the handler gets it and the Graphics is left
            // untouched.
            if (owner.highlighted) {
                th.setTransform(null);
                g2.transform(t);
            } else {
                th.setTransform(t);
            }
        } else {
            //a static Icon
            AffineTransform t = new AffineTransform();

            double scale = owner.element.getScale();
            // A ScalingIcon scales itself instead of through the Graphics. It is set back to 1
            // when the scale is 1 or unset, so an earlier scale does not carry over.
            if (scale > 0 && scale != 1) {
                if (icon instanceof ScalingIcon)
                    ((ScalingIcon) icon).setScale(scale);
                else
                    t.scale(scale, scale);
            } else if (icon instanceof ScalingIcon) {
                ((ScalingIcon) icon).setScale(1);
            }

            Point p = owner.element.getOffset();
            if (p != null)
                t.translate(p.x * owner.scale, p.y * owner.scale);

            g2.transform(t);
        }

        // Shifts down by the reported height, then rotates 270 degrees so the rotated icon lands
        // inside the swapped bounds. The rotation and shift are then undone in reverse order.
        if (owner.vertical) {
            int degrees = 270;
            int top = getIconHeight();
            g2.translate(0, top);
            g2.rotate(Math.toRadians(degrees));

            i.paintIcon(c, g, 0, 0);

            g2.rotate(Math.toRadians(360 - degrees));
            g2.translate(0, -top);
        } else {
            i.paintIcon(c, g, 0, 0);
        }

        g2.setTransform(saved);
    }

    public void setScale(double scale) {
        if (icon instanceof Scalable)
            ((Scalable)icon).setScale(scale);
    }
}
