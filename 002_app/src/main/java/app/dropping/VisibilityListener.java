package app.dropping;

/** Hears whether a diagram is visible on the workbench's desktop. */
public interface VisibilityListener {

    void visibilityChanged(boolean isVisible);
}
