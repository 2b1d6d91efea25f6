package app.legendicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/** The add-shape-legend sign: a shape box with a green plus at its lower right. */
public class AddPriroMexIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setColor(new Color(0xdcecfa));
        g2.fillRect(1, 2, 10, 8);
        g2.setColor(new Color(0x4a6f96));
        g2.setStroke(new BasicStroke(1f));
        g2.drawRect(1, 2, 10, 8);
        g2.setColor(new Color(0x2e9e44));
        g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(12, 9, 12, 15);
        g2.drawLine(9, 12, 15, 12);
    }
}
