package app.transform;

/**
 * Edit modes for managing baggage.
 */
public enum EditMode {
  /**
   * Select bor to edit.
   */
  SelectingBor,
  /**
   * Editing the current bor.
   */
  EditingBor,
}
