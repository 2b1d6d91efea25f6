package app.tree;

import java.awt.BasicStroke;
import java.util.Arrays;

/** The line styles a style dialog offers, all of width 1: solid, dashed, dotted, dash-dot and long-dashed. */
public final class StrokeChoices {
    public static final BasicStroke[] STROKES = {
        new BasicStroke(1f),
        dashed(4f, 4f),
        dashed(1f, 3f),
        dashed(6f, 3f, 1f, 3f),
        dashed(10f, 5f)
    };

    private StrokeChoices() {
    }

    private static BasicStroke dashed(float... dash) {
        return new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
    }

    /** The index of the choice with the stroke's width and dashes; -1 when none has them. */
    public static int indexOf(BasicStroke stroke) {
        for (int i = 0; i < STROKES.length; i++) {
            if (STROKES[i].getLineWidth() == stroke.getLineWidth()
                    && Arrays.equals(STROKES[i].getDashArray(), stroke.getDashArray())) {
                return i;
            }
        }
        return -1;
    }
}
