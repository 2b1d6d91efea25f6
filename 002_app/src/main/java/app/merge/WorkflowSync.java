package app.merge;

import app.workitem.transit.ModelRepository;

/**
 * Holds back the workflow views' refresh while a merge changes the model: they are told of the
 * change once, when the last pause ends.
 */
class WorkflowSync {
    private final ModelRepository repository;
    private int paused;

    WorkflowSync(ModelRepository repository) {
        this.repository = repository;
    }

    void pause() {
        paused++;
    }

    void resume() {
        if (paused > 0 && --paused == 0 && repository != null) {
            repository.markModified();
        }
    }
}
