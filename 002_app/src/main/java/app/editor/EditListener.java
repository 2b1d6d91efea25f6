package app.editor;

/**
 * Callbacks for an edit that ends either accepted or cancelled.
 */
public interface EditListener {
    public void onAccept();
    public void onCancel();

    /** The source's state may have changed (EventSource.notifyChanged). */
    public void onChange();
}
