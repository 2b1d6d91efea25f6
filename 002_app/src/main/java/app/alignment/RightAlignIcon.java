package app.alignment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The right alignment sign: four text lines of alternating length, aligned to the right.
 */
public class RightAlignIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x404040));
        g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < 4; i++) {
            int length = i % 2 == 0 ? 12 : 8;
            int y = 3 + i * 3;
            g2.drawLine(14 - length, y, 14, y);
        }
    }
}
