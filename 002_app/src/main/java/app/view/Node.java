package app.view;

/**
 * A node of a laid-out view: an item that links join and that a link hangs under.
 */
public interface Node extends Item {
}
