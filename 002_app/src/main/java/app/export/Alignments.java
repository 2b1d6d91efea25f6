package app.export;

import javax.swing.SwingConstants;

/** A horizontal alignment (SwingConstants LEFT, CENTER, RIGHT) as Word names it (w:jc). */
public final class Alignments {

    private Alignments() {
    }

    public static String toName(int alignment) {
        switch (alignment) {
            case SwingConstants.CENTER:
                return "center";
            case SwingConstants.RIGHT:
            case SwingConstants.TRAILING:
                return "right";
            default:
                return "left";
        }
    }
}
