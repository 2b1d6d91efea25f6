package app.diagram.actions;

import app.priromex.Port;
import app.style.LineStyleable;
import app.tree.ValueCell;
import app.value.SavedValue;

/**
 * The target end of a connector on a diagram's window, as an undoable change of its arrow head
 * sees it (app.undo.ElementSwapAction): its saved value is the end arrow head the line of its
 * diagram connector carries (null for none), drawn again on each change.
 */
final class ConnectorEnd implements ValueCell {

    private final Port connector;

    ConnectorEnd(Port connector) {
        this.connector = connector;
    }

    public SavedValue getSavedValue() {
        return connector.getLink().getLine().getStyle();
    }

    /** Gives the line the arrow head (none for null) and marks the connector changed. */
    public void setSavedValue(SavedValue value) {
        connector.getLink().getLine().setEndArrow((LineStyleable) value);
        connector.getLink().setModified(true);
        connector.repaint();
    }
}
