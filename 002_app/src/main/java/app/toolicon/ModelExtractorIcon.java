package app.toolicon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import v.ahw.DesignBoxIcon;

/** The model extractor sign: two shape boxes, an arrow leading out of the diagram to the second. */
public class ModelExtractorIcon extends DesignBoxIcon {

    protected void paint(Graphics2D g2) {
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(new Color(0xdcecfa));
        g2.fillRect(1, 1, 7, 6);
        g2.fillRect(8, 9, 7, 6);
        g2.setColor(new Color(0x4a6f96));
        g2.drawRect(1, 1, 7, 6);
        g2.drawRect(8, 9, 7, 6);
        g2.setColor(new Color(0xd9822b));
        g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g2.drawLine(4, 8, 4, 12);
        g2.drawLine(4, 12, 7, 12);
        g2.drawLine(5, 10, 7, 12);
        g2.drawLine(5, 14, 7, 12);
    }
}
