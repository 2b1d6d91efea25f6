package app.event;

import java.util.EventObject;

import app.shape.SelectableItem;

/** What happened on a diagram window: its source is the window, the item the one it concerns. */
public class DiagramEvent extends EventObject {

    private final SelectableItem item;

    public DiagramEvent(Object source, SelectableItem item) {
        super(source);
        this.item = item;
    }

    /** The item selected, added or changed; null where the event concerns none. */
    public SelectableItem getItem() {
        return item;
    }
}
