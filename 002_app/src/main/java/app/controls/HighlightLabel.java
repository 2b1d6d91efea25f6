/*
 * Fills a highlight rectangle behind one matched span of the label's text, then paints the label
 * normally so the text lies over the colour. Setting a range repaints at once; a null range, or
 * one ending past the current text, draws no highlight.
 */
package app.controls;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JLabel;

import app.search.MatchRange;

/** A label whose text can show one matched part on a highlight colour. */
public class HighlightLabel extends JLabel {
    private static final Color HIGHLIGHT = new Color(255, 230, 120);
    private MatchRange matchRange;

    public String getLabelText() {
        return getText();
    }

    public void setLabelText(String text) {
        setText(text);
    }

    /** The part to highlight; null shows none. */
    public void setMatchRange(MatchRange range) {
        matchRange = range;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        String text = getText();
        if (matchRange != null && text != null && matchRange.getEnd() <= text.length()) {
            FontMetrics fm = g.getFontMetrics(getFont());
            Insets in = getInsets();
            // The band starts where the text before the match ends in the label's font: start 2
            // gives the left inset plus the width of the first two characters.
            int x = in.left + fm.stringWidth(text.substring(0, matchRange.getStart()));
            int w = fm.stringWidth(text.substring(matchRange.getStart(), matchRange.getEnd()));
            // Centred vertically inside the insets, one font line tall.
            int y = in.top + (getHeight() - in.top - in.bottom - fm.getHeight()) / 2;
            Color c = g.getColor();
            g.setColor(HIGHLIGHT);
            g.fillRect(x, y, w, fm.getHeight());
            g.setColor(c);
        }
        // Painted last, so the text draws over the highlight.
        super.paintComponent(g);
    }
}
