package app.repository;

/** What a request to the team-work repository gave back; null where the repository had nothing. */
public class RepositoryResult<T> {

    private final T result;

    public RepositoryResult(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
