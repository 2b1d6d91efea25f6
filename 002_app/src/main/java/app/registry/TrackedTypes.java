package app.registry;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;

/** The model types whose elements a project's change tracking follows: those the model registry knows. */
public final class TrackedTypes {

    private static final TrackedTypes INSTANCE = new TrackedTypes();

    private TrackedTypes() {
    }

    public static TrackedTypes getInstance() {
        return INSTANCE;
    }

    public boolean isTracked(ModelElement2 element) {
        return element != null && element.getModelType() != null
                && ModelRegistry.getInstance().getContext(element.getModelType()) != null;
    }
}
