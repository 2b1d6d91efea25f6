package app.viewpoint;

import java.awt.BasicStroke;
import java.util.HashMap;
import java.util.Map;

/** Makes dashed strokes, one per width and dash pattern; a reset forgets them. */
public final class StrokeFactory {
    private static final Map<String, BasicStroke> STROKES = new HashMap<>();

    private StrokeFactory() {
    }

    public static synchronized BasicStroke createDashedStroke(double width, float[] dash) {
        String key = width + java.util.Arrays.toString(dash);
        BasicStroke stroke = STROKES.get(key);
        if (stroke == null) {
            stroke = new BasicStroke((float) width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f);
            STROKES.put(key, stroke);
        }
        return stroke;
    }

    /**
     * A legend panel of a diagram registers: a top-level diagram's panel starts from fresh strokes,
     * a sub-level diagram's keeps those its parent made.
     */
    public static synchronized void register(boolean subLevel) {
        if (!subLevel) {
            STROKES.clear();
        }
    }

    public static synchronized void reset() {
        STROKES.clear();
    }
}
