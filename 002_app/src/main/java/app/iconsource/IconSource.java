package app.iconsource;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

import v.ahw.DesignBoxIcon;

/**
 * The filter sign of a grid's filter-form toggle: a funnel, drawn in a 16 by 16 design box scaled
 * to the icon's size.
 */
public class IconSource extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        Path2D funnel = new Path2D.Double();
        funnel.moveTo(1.5, 2.5);
        funnel.lineTo(14.5, 2.5);
        funnel.lineTo(9.5, 8.5);
        funnel.lineTo(9.5, 13.5);
        funnel.lineTo(6.5, 12);
        funnel.lineTo(6.5, 8.5);
        funnel.closePath();
        g2.setColor(new Color(0xbfe0ff));
        g2.fill(funnel);
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.setColor(new Color(0x5a6b7d));
        g2.draw(funnel);
    }
}
