package app.batch;

import app.workitem.transit.ModelRepository;

/**
 * Groups the changes of a model into one batch: batches nest, and the model's listeners are told
 * of the change once, when the outermost batch ends after a change.
 */
public class UpdateBatch {
    private final ModelRepository repository;
    private int depth;
    private long countAtBegin;

    public UpdateBatch(ModelRepository repository) {
        this.repository = repository;
    }

    public void begin() {
        if (depth++ == 0) {
            countAtBegin = repository.getModificationCount();
        }
    }

    public void end() {
        if (depth > 0 && --depth == 0 && repository.getModificationCount() != countAtBegin) {
            repository.markModified();
        }
    }
}
