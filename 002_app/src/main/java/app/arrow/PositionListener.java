/*
 * Passes every property change of the model it is registered on to the owning category's
 * onPositionChanged, without filtering by property name.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Forwards the category model's changes to its component. */
class PositionListener implements PropertyChangeListener {
    final FishboneComponent owner;

    PositionListener(FishboneComponent owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        owner.onPositionChanged(event);
    }
}
