package app.workitem.transit;

/**
 * Told when the elements of a model repository change.
 */
public interface RepositoryListener {

    void repositoryChanged(ModelRepository repository);
}
