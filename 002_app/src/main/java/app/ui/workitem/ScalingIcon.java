package app.ui.workitem;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * Wraps a plain icon so it can be drawn scaled: its size stays the icon's own, and it paints the
 * icon at the scale last set (ScaledIcon reserves the scaled size itself).
 */
class ScalingIcon implements Icon, Scalable {
    private final Icon icon;
    private double scale = 1.0;

    ScalingIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public void setScale(double scale) {
        this.scale = scale;
    }

    @Override
    public int getIconWidth() {
        return icon.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return icon.getIconHeight();
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.translate(x, y);
            g2.scale(scale, scale);
            icon.paintIcon(c, g2, 0, 0);
        } finally {
            g2.dispose();
        }
    }
}
