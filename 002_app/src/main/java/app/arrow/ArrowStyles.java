package app.arrow;

import java.util.HashMap;
import java.util.Map;

import app.style.LineStyleable;

/** The named arrow head styles; each get hands out a copy of the named style for one line to use. */
public final class ArrowStyles {

    private static final ArrowStyles INSTANCE = new ArrowStyles();

    private final Map<String, LineStyleable> styles = new HashMap<>();

    private ArrowStyles() {
        add(new LineStyleable("SolidArrow2", LineStyleable.SHAPE_TRIANGLE, 10, 8, true));
        add(new LineStyleable("SolidArrowArc1", LineStyleable.SHAPE_ARC, 12, 10, true));
    }

    private void add(LineStyleable style) {
        styles.put(style.getName(), style);
    }

    public static ArrowStyles getInstance() {
        return INSTANCE;
    }

    /** A copy of the named style, or null when there is no style of that name. */
    public LineStyleable get(String name) {
        LineStyleable style = styles.get(name);
        return style == null ? null : style.copy();
    }
}
