package app.selection;

/**
 * Listener a grid panel keeps for the view it is shown in.
 */
public interface GridListener {
}
