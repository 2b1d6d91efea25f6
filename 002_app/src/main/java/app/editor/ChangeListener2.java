package app.editor;

/**
 * Callbacks for an edit that ends either accepted or cancelled.
 */
public interface ChangeListener2 {
    public void onAccept();
    public void onCancel();
}
