package app.pm;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** How a view draws: with its text and lines smoothed. */
public final class DrawOptions {

    /** Sets the drawing up as the options say. */
    public void apply(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
}
