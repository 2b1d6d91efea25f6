package app.track;

/** Told when a tracked set of changes becomes changed or unchanged. */
public interface ChangeListener {
    void changeStateChanged(boolean changed);
}
