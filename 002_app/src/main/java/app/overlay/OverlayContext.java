package app.overlay;

/** Where floating controls are shown: told when the controls changed, to fit them again. */
public interface OverlayContext {
    void controlsChanged();
}
