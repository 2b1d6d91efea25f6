package app.callback;

/**
 * Told the result of a file sent to the team server: what the server answers, or why it failed.
 */
public interface LoadCallback<T> {

    void onUploaded(T result);

    void onFailed(Throwable th);
}
