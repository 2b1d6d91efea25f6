package app.selection;

import javax.swing.JComboBox;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Once the model type combo of {@link AddModelTypeAction} is shown, its text field takes the focus
 * so the user can type a type name at once.
 */
class ComboAncestorListener implements AncestorListener {

    final AddModelTypeAction owner;

    ComboAncestorListener(AddModelTypeAction owner) {
        this.owner = owner;
    }

    @Override
    public void ancestorAdded(AncestorEvent event) {
        if (event.getComponent() instanceof JComboBox) {
            ((JComboBox) event.getComponent()).getEditor().getEditorComponent().requestFocusInWindow();
        }
    }

    @Override
    public void ancestorRemoved(AncestorEvent event) {
    }

    @Override
    public void ancestorMoved(AncestorEvent event) {
    }
}
