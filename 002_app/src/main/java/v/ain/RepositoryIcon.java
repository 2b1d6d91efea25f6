package v.ain;

import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The mark of a documentation repository: a cabinet of three drawers with their handles, drawn in
 * a 16 by 16 design box scaled to the icon's size.
 */
public class RepositoryIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xf2e6c9));
        g2.fillRect(2, 1, 12, 14);
        g2.setColor(Color.gray);
        g2.drawRect(2, 1, 12, 14);
        for (int drawer = 0; drawer < 3; drawer++) {
            int top = 1 + drawer * 14 / 3;
            g2.drawLine(2, top, 14, top);
            g2.fillRect(7, top + 2, 3, 1);
        }
    }
}
