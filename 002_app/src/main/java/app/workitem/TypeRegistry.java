package app.workitem;

import app.workitem.transit.ModelRegistry;

/**
 * The model types that grids and type choosers may offer beyond the built-in ones.
 */
public final class TypeRegistry {

    private static final TypeRegistry INSTANCE = new TypeRegistry();

    private TypeRegistry() {
    }

    public static TypeRegistry getInstance() {
        return INSTANCE;
    }

    /** True for a type that the model registry can create elements of. */
    public boolean isTypeEnabled(String modelType) {
        return modelType != null && ModelRegistry.getInstance().getContext(modelType) != null;
    }
}
