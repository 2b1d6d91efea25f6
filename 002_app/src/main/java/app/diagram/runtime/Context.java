package app.diagram.runtime;

import app.workitem.transit.ModelRepository;

/**
 * What a template renders in: the repository of the project whose elements and diagrams it
 * renders. Queries and conditions that a template runs are evaluated in it.
 */
public class Context implements v.evaluation.EvaluationContext {
    private final ModelRepository repository;

    public Context(ModelRepository repository) {
        this.repository = repository;
    }

    public ModelRepository getRepository() {
        return repository;
    }
}
