package app.event;

/**
 * Hears what happens on a diagram window: elements added, removed or changed, the view (zoom)
 * changed, an item selected. A listener overrides the events it follows; the others are ignored.
 */
public abstract class DiagramEventAdapter {

    public void elementAdded(DiagramEvent event) {
        // not followed
    }

    public void elementRemoved(DiagramEvent event) {
        // not followed
    }

    public void elementChanged(DiagramEvent event) {
        // not followed
    }

    public void viewChanged(DiagramEvent event) {
        // not followed
    }

    public void itemSelected(DiagramEvent event) {
        // not followed
    }
}
