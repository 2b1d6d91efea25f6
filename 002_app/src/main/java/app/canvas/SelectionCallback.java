package app.canvas;

/** Waits for the user to select a shape: told when the wait starts, on the selection, or on Escape. */
public interface SelectionCallback {
    void onStart();

    void onSelect();

    void onCancel();
}
