package app.editor;

/**
 * Contract for objects that register ChangeListener2 listeners and announce changes through
 * notifyChanged.
 */
public interface EventSource {
    public void addListener(ChangeListener2 listener);
    public void notifyChanged();
}
