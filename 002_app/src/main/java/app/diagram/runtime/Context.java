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

    /** Whether the run was cancelled: the thread it renders on was interrupted. */
    public boolean isCancelled() {
        return Thread.currentThread().isInterrupted();
    }

    /** The zoom diagrams are drawn at in the document: their own size. */
    public double getZoom() {
        return 1;
    }

    /** The icon of the resource path, with the width it takes in the document. */
    public app.resources.IconEntry getIcon(String resourceName) {
        return new app.resources.IconEntry(app.icons.IconLoader.load(resourceName));
    }
}
