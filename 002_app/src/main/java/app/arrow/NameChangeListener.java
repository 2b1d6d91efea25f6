/*
 * Forwards each property change of the cause model to its label, which filters for name and
 * nickname changes.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class NameChangeListener implements PropertyChangeListener {
    final EditableCauseLabel owner;

    NameChangeListener(EditableCauseLabel owner1) {
        this.owner = owner1;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        owner.onCauseChange(e);
    }
}
