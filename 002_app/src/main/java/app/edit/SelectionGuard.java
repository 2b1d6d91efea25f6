package app.edit;

/**
 * Asked before a control takes the user's change of a selection; a control whose guard refuses
 * keeps its value.
 */
public interface SelectionGuard {

    /** Whether the user may change the selection now. */
    boolean isAllowed();
}
