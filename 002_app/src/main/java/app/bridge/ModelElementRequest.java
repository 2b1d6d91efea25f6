package app.bridge;

import app.workitem.transit.ModelRepository;

/**
 * A request for model elements of a repository: those whose model type is one of the types (all
 * elements where the types are null).
 */
public class ModelElementRequest {

    public final ModelRepository repository;

    public final String[] modelTypes;

    public ModelElementRequest(ModelRepository repository, String[] modelTypes) {
        this.repository = repository;
        this.modelTypes = modelTypes;
    }
}
