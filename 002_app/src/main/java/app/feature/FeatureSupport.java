package app.feature;

import alvotor.metamodel.ModelContext;
import app.project.Project;
import app.workitem.transit.ModelRegistry;

/**
 * What the model types of a project support: a user ID ("userID") where a registered type of the
 * class declares one.
 */
public final class FeatureSupport {

    private static final FeatureSupport INSTANCE = new FeatureSupport();

    private FeatureSupport() {
    }

    public static FeatureSupport getInstance() {
        return INSTANCE;
    }

    public boolean supportsUserId(Project project, String className) {
        ModelRegistry registry = ModelRegistry.getInstance();
        for (String type : registry.getModelTypes()) {
            ModelContext context = registry.getContext(type);
            if (context != null && context.getClassName().equals(className) && context.getAttribute("userID") != null) {
                return true;
            }
        }
        return false;
    }
}
