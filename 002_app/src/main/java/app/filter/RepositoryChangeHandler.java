package app.filter;

import javax.swing.SwingUtilities;

import app.workitem.transit.ModelRepository;
import app.workitem.transit.RepositoryListener;

/**
 * Reads the grid's rows again when its project's model changes (on the event thread).
 */
class RepositoryChangeHandler implements RepositoryListener {

    private final GridPanel owner;

    RepositoryChangeHandler(GridPanel owner) {
        this.owner = owner;
    }

    @Override
    public void repositoryChanged(ModelRepository repository) {
        if (SwingUtilities.isEventDispatchThread()) {
            owner.refresh();
        } else {
            SwingUtilities.invokeLater(owner::refresh);
        }
    }
}
