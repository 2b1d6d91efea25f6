package app.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icon of a tool offered on a diagram's tool bar: an icon already scaled to the tool bar's
 * size (app.icon.SvgIconUtils), painted as it is.
 */
public class ScalableIcon implements Icon {

    private final Icon icon;

    public ScalableIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        icon.paintIcon(c, g, x, y);
    }

    @Override
    public int getIconWidth() {
        return icon.getIconWidth();
    }

    @Override
    public int getIconHeight() {
        return icon.getIconHeight();
    }
}
