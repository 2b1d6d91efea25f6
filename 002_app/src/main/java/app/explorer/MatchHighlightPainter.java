package app.explorer;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/** Paints the part of a description that the search matched. */
final class MatchHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
    private static final MatchHighlightPainter INSTANCE = new MatchHighlightPainter();

    private MatchHighlightPainter() {
        super(new Color(255, 230, 120));
    }

    static MatchHighlightPainter getInstance() {
        return INSTANCE;
    }
}
