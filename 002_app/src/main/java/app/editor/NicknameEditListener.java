/*
 * Keeps the table's pending nickname text in step with a specification dialog opened for an
 * existing event. On "okAction" it copies the element's nickname into the pending edit and
 * repaints the table. On cancel or close it only detaches itself.
 */
package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.ModelElement2;
import app.ui.ElementDialog;

class NicknameEditListener implements PropertyChangeListener {
    final NicknameEdit nicknameEdit;
    final ModelElement2 element;
    final ElementDialog dialog;
    final DeferrableEventsPanel panel;

    NicknameEditListener(DeferrableEventsPanel trigger, NicknameEdit edit, ModelElement2 elem, ElementDialog window) {
        super();
        panel = trigger;
        nicknameEdit = edit;
        element = elem;
        dialog = window;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String name = evt.getPropertyName();
        boolean remove = false;

        if ("okAction".equals(name)) {
            // After OK the pending text matches the element's nickname, so applyNicknames and
            // hasNicknameChanges see no difference for it; a null edit means nothing was typed in
            // the table.
            if (nicknameEdit != null)
                nicknameEdit.setText(element.getNickname());
            panel.table.repaint();

            remove = true;
        } else if ("cancelAction".equals(name) || "closeAction".equals(name))
            remove = true;

        if (remove)
            dialog.removePropertyChangeListener(this);
    }
}
