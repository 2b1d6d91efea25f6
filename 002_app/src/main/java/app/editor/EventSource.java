package app.editor;

/**
 * Contract for objects that register EditListener listeners and announce changes through
 * notifyChanged.
 */
public interface EventSource {
    public void addListener(EditListener listener);
    public void notifyChanged();
}
