package app.shapes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.workitem.transit.LegendTypeRegistry;

/** The shapes of the legend's types: one shape type a registered type, made on first use. */
public final class ShapeRegistry {

    private static final Map<String, ShapeType> SHAPES = new ConcurrentHashMap<>();

    private static final ShapeRegistry INSTANCE = new ShapeRegistry();

    private ShapeRegistry() {
    }

    public static ShapeRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The name a shape type is shown under: its words, without a wireframe widget's "WF" and
     * platform prefix ("WFIOSSearchBar" is "Search Bar").
     */
    public String getDisplayName(String type) {
        return app.project.IconRegistry.getInstance().getDisplayName(type.replaceFirst("^WF(Web|Android|IOS|D)?(?=[A-Z])", ""));
    }

    /** The shape type's icon, as the model's icons keep it (a placeholder where none is). */
    public javax.swing.ImageIcon getIcon(String type) {
        return app.icons.IconLoader.load("icons/model/" + type + ".png");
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
