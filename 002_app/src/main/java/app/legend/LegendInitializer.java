package app.legend;

import app.shapes.ShapeRegistry;

/** Builds the legends' shapes again (after the registered types changed). */
public final class LegendInitializer {

    private LegendInitializer() {
    }

    public static void reinitialize() {
        ShapeRegistry.reset();
    }
}
