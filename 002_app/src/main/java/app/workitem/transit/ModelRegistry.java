package app.workitem.transit;

import java.util.HashMap;
import java.util.Map;

import alvotor.metamodel.ModelClassDescriptor;
import alvotor.metamodel.ModelContext;

/**
 * The registered model types by name, each with its ModelContext, so that an element is created
 * from its type name.
 */
public class ModelRegistry {

    private static ModelRegistry instance;

    private final Map<String, ModelContext> contexts = new HashMap<>();

    public static synchronized ModelRegistry getInstance() {
        if (instance == null) {
            instance = new ModelRegistry();
        }
        return instance;
    }

    private ModelRegistry() {
    }

    public void register(ModelClassDescriptor descriptor) {
        contexts.put(descriptor.getTypeName(), new ModelContext(descriptor));
    }

    public ModelContext getContext(String type) {
        return contexts.get(type);
    }

    /** A new element of the type, not yet in any repository. */
    public ModelElement2 createElement(String type) {
        ModelContext context = getContext(type);
        return context == null ? null : context.newInstance();
    }
}
