/*
 * Watches a property dialog opened by NewUseCaseAction, and when the dialog reports OK, refreshes
 * the picker panel's displayed name from its current element.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.ui.PropertyDialog;

class DialogResultListener
  implements PropertyChangeListener {

    final PropertyDialog dialog;

    final NewUseCaseAction owner;

    DialogResultListener(NewUseCaseAction owner,
                                PropertyDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        boolean done = false;
        if ("okAction".equals(name)) {
            owner.owner.showElement(owner.owner.currentElement());
            done = true;
        } else
        if ("cancelAction".equals(name) || "closeAction".equals(name)) {
            done = true;
        }
        // OK, cancel and close each end the dialog session, so the listener unregisters itself
        // then; other property names leave it attached.
        if (done) {
            dialog.removePropertyChangeListener(this);
        }
    }
}
