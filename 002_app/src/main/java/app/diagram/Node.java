package app.diagram;

/**
 * A node of a diagram view as the edit commands see it (app.edit.undo.SingleTargetCommand,
 * ToggleCommand): it can be locked against changes and carries a check state.
 */
public interface Node {

    boolean isLocked();

    boolean isChecked();

    void setChecked(boolean checked);

    /** Lays out and draws the node again. */
    void refresh();
}
