package app.crm;

import app.workitem.transit.ModelRepository;

/**
 * A repository a matrix draws its elements from, with the name its elements are known under
 * there: null for the project's own model, the referenced project's base name for another.
 */
final class ContextEntry {

    final String modelName;
    final ModelRepository repository;

    ContextEntry(String modelName, ModelRepository repository) {
        this.modelName = modelName;
        this.repository = repository;
    }
}
