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

    /** Every type the workbench knows: the model registry's types, then its diagram types. */
    public String[] getTypeNames() {
        java.util.Set<String> names = new java.util.LinkedHashSet<>(java.util.Arrays.asList(ModelRegistry.getInstance().getModelTypes()));
        names.addAll(java.util.Arrays.asList(app.diagram.DiagramIcons.diagramTypes));
        return names.toArray(new String[0]);
    }

    /** True for a type that the model registry can create elements of. */
    public boolean isTypeEnabled(String modelType) {
        return modelType != null && ModelRegistry.getInstance().getContext(modelType) != null;
    }

    /** Whether the type is one the workbench makes for itself (neither a model type nor a diagram type it knows). */
    public static boolean isGeneratedType(String type) {
        return !java.util.Arrays.asList(INSTANCE.getTypeNames()).contains(type);
    }
}
