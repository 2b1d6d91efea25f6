package app.chart;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import app.i18n.Messages;

/**
 * Shows in the matrix's top right corner what a click or drag does: the code being marked
 * ("Marking: R") or clearing; nothing otherwise.
 */
class OverlayPainter {

    final ChartDiagramPanel host;

    OverlayPainter(ChartDiagramPanel host) {
        this.host = host;
    }

    void paint(Graphics g, int width, int height) {
        String text = null;
        if (host.focusedCodeValue != null) {
            text = Messages.get("Marking:") + " " + host.focusedCodeValue.getCode();
        } else if (host.clearButton != null && host.clearButton.isSelected()) {
            text = Messages.get("Clearing");
        }
        if (text == null) {
            return;
        }
        FontMetrics metrics = g.getFontMetrics();
        int textWidth = metrics.stringWidth(text) + 8;
        int x = Math.max(0, width - textWidth - 4);
        g.setColor(new Color(255, 255, 200, 220));
        g.fillRect(x, 4, textWidth, metrics.getHeight() + 4);
        g.setColor(Color.DARK_GRAY);
        g.drawString(text, x + 4, 6 + metrics.getAscent());
    }
}
