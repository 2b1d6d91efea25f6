package app.shapes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.workitem.transit.LegendTypeRegistry;

/** The shapes of the legend's types: one shape type a registered type, made on first use. */
public final class ShapeRegistry {

    private static final Map<String, ShapeType> SHAPES = new ConcurrentHashMap<>();

    private ShapeRegistry() {
    }

    /** The shape of the type; null for a type the legend does not know. */
    public static ShapeType getShape(String type) {
        if (type == null || LegendTypeRegistry.getInstance().resolveName(type) == null) {
            return null;
        }
        return SHAPES.computeIfAbsent(type, ShapeType::new);
    }

    /** Drops the shapes made so far; they are made again as they are asked for. */
    public static void reset() {
        SHAPES.clear();
    }
}
