package app.workitem.transit;

import java.util.Arrays;

/**
 * The legend types: the model types of the registry, each shown by the shape type of its own
 * name, numbered in the registry's (sorted) order.
 */
public final class LegendTypeRegistry {

    private static final LegendTypeRegistry INSTANCE = new LegendTypeRegistry();

    private LegendTypeRegistry() {
    }

    public static LegendTypeRegistry getInstance() {
        return INSTANCE;
    }

    /** The shape types a model type is shown by: its own, for a registered type; none for another. */
    public String[] getTypes(String modelType) {
        return modelType != null && ModelRegistry.getInstance().getContext(modelType) != null
                ? new String[] {modelType} : new String[0];
    }

    public String[] getTypesFor(String modelType) {
        return getTypes(modelType);
    }

    /** The model type a shape type shows: the registered type of its name; null for another. */
    public String resolveName(String shapeType) {
        return getTypes(shapeType).length > 0 ? shapeType : null;
    }

    /** The number of a registered model type in the registry's order; -1 for another. */
    public int getLegendType(String modelType) {
        return modelType == null ? -1 : Math.max(-1, Arrays.binarySearch(ModelRegistry.getInstance().getModelTypes(), modelType));
    }
}
