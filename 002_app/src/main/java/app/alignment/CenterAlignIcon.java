/*
 * Paints four centred strokes in dark grey with round ends, alternating long and short.
 */
package app.alignment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/**
 * The centre alignment sign: four text lines of alternating length, centred.
 */
public class CenterAlignIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0x404040));
        g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (int i = 0; i < 4; i++) {
            int length = i % 2 == 0 ? 12 : 8;
            int y = 3 + i * 3;
            // Each line spans centre x 8 ± half its length: rows at y 3, 6, 9 and 12 run 2–14,
            // 4–12, 2–14 and 4–12.
            g2.drawLine(8 - length / 2, y, 8 + length / 2, y);
        }
    }
}
