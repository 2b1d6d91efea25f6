package app.loading;

/** Told when a load has finished. */
public interface LoadCallback<T> {
    void loaded(T value);
}
