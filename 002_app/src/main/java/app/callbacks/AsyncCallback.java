package app.callbacks;

/** Told the result of work that ran off the caller's thread, once it is there. */
public interface AsyncCallback<T> {

    void onResult(T result);
}
