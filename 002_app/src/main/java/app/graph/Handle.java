package app.graph;

/**
 * What an edit command of a diagram view binds to: the view item it changes, drawn again after
 * each run of the command (app.edit.undo.ElementView).
 */
public interface Handle {

    /** Lays out and draws the item again after its state was changed. */
    void refresh();
}
