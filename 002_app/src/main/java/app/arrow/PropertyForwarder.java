/*
 * Passes each property change event unchanged to the cause view's onModelChange method.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyForwarder implements PropertyChangeListener {
    final CauseView owner;

    PropertyForwarder(CauseView view) {
        this.owner = view;
    }

    public void propertyChange(PropertyChangeEvent e) {
        owner.onModelChange(e);
    }
}
