package app.controls;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A one-line text drawn at a zoom: its text size is measured in the label's own font at natural
 * size, and the text is drawn centred in the label's bounds in that font scaled by the zoom.
 */
public abstract class ZoomableLabel extends JComponent {
    private String displayText = "";

    /** The zoom the text is drawn at, 1 for natural size. */
    public abstract double getZoom();

    public void setDisplayText(String text) {
        displayText = text == null ? "" : text;
        revalidate();
        repaint();
    }

    public String getDisplayText() {
        return displayText;
    }

    /** The text's width and height in the label's font at natural size. */
    public Dimension getTextSize() {
        FontMetrics metrics = getFontMetrics(getFont());
        return new Dimension(metrics.stringWidth(displayText), metrics.getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Dimension size = getTextSize();
        double zoom = getZoom();
        return new Dimension((int) Math.ceil(size.width * zoom), (int) Math.ceil(size.height * zoom));
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            Font font = getFont().deriveFont((float) (getFont().getSize2D() * getZoom()));
            g.setFont(font);
            g.setColor(getForeground());
            FontMetrics metrics = g.getFontMetrics();
            int x = (getWidth() - metrics.stringWidth(displayText)) / 2;
            int y = (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
            g.drawString(displayText, x, y);
        } finally {
            g.dispose();
        }
    }
}
