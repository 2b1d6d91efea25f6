/*
 * Holds whether an overview is opened or folded (opened at first) and its menu items, copied in
 * and out so callers never share its array; listeners hear each real change of the flag.
 */
package app.overview;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** What an overview shows: opened (the whole extent) or folded to a button, and its menu items. */
public class OverviewModel {
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private OverviewItem[] items = new OverviewItem[0];
    private boolean expanded = true;

    public OverviewItem[] getItems() {
        return items.clone();
    }

    public void setItems(OverviewItem[] items) {
        // A null array is kept as an empty one, so getItems never yields null.
        this.items = items == null ? new OverviewItem[0] : items.clone();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        boolean old = this.expanded;
        this.expanded = expanded;
        // PropertyChangeSupport fires nothing where old equals new.
        listeners.firePropertyChange("expanded", old, expanded);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }
}
