package app.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A text label drawn at the scale its subclass gives (a diagram's zoom): one row per line of its
 * text, each left-aligned or centred, in the label's font grown by the scale. With wrapping on, a
 * line longer than the label's width breaks between words.
 */
public abstract class TextLabel extends JComponent {
    private String[] lines = new String[0];
    private boolean antiAliased;
    private boolean centered;
    private boolean wrapEnabled;

    /** Starts in the look and feel's label font, so it can be measured before it is shown. */
    protected TextLabel() {
        setFont(UIManager.getFont("Label.font"));
    }

    /** The scale the text is drawn at, read at each call; 1 draws the font as set. */
    public abstract double getScale();

    public void setLabelText(String text) {
        lines = text == null || text.isEmpty() ? new String[0] : text.split("\n", -1);
        revalidate();
        repaint();
    }

    public void setAntiAliased(boolean antiAliased) {
        this.antiAliased = antiAliased;
        repaint();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        repaint();
    }

    public void setWrapEnabled(boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
        revalidate();
        repaint();
    }

    /** The number of rows drawn; an empty label still takes one row. */
    public int getLineCount() {
        return Math.max(1, rows(getFontMetrics(scaledFont())).size());
    }

    /** The rows drawn: the text's lines, each broken between words at the width when wrapping. */
    private List<String> rows(FontMetrics metrics) {
        List<String> rows = new ArrayList<>();
        int width = getWidth();
        for (String line : lines) {
            if (!wrapEnabled || width <= 0 || metrics.stringWidth(line) <= width) {
                rows.add(line);
                continue;
            }
            StringBuilder row = new StringBuilder();
            for (String word : line.split(" ")) {
                if (row.length() > 0 && metrics.stringWidth(row + " " + word) > width) {
                    rows.add(row.toString());
                    row.setLength(0);
                }
                if (row.length() > 0) {
                    row.append(' ');
                }
                row.append(word);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The size the scaled text needs: its widest row by all its rows. */
    public Dimension getContentSize() {
        FontMetrics metrics = getFontMetrics(scaledFont());
        List<String> rows = rows(metrics);
        int width = 0;
        for (String row : rows) {
            width = Math.max(width, metrics.stringWidth(row));
        }
        return new Dimension(width, metrics.getHeight() * Math.max(1, rows.size()));
    }

    @Override
    public Dimension getPreferredSize() {
        return isPreferredSizeSet() ? super.getPreferredSize() : getContentSize();
    }

    private Font scaledFont() {
        Font font = getFont();
        double scale = getScale();
        return scale == 1.0 ? font : font.deriveFont((float) (font.getSize2D() * scale));
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            if (antiAliased) {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            }
            g.setFont(scaledFont());
            g.setColor(getForeground());
            FontMetrics metrics = g.getFontMetrics();
            int y = metrics.getAscent();
            for (String line : rows(metrics)) {
                int x = centered ? (getWidth() - metrics.stringWidth(line)) / 2 : 0;
                g.drawString(line, x, y);
                y += metrics.getHeight();
            }
        } finally {
            g.dispose();
        }
    }
}
