package app.transform;

/**
 * Listener for the mode switching action.
 */
public interface ModeListener {
  /**
   * The current mode changed.
   * @param newMode The new mode.
   */
  void onMode(EditMode newMode);

}
