package app.types;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelRegistry;

/** What the model types support: notes, where the type has a documentation attribute. */
public final class TypeSupport {

    public static final String NOTES = "documentation";

    private TypeSupport() {
    }

    public static boolean supportsNotes(String modelType) {
        ModelContext context = modelType == null ? null : ModelRegistry.getInstance().getContext(modelType);
        return context != null && context.getAttribute(NOTES) != null;
    }
}
