/*
 * Deletes the entries selected in a ConfigureDialog's list after a yes/no confirmation naming the
 * dialog's type, removing each element from the model and its entry from the list.
 */
package app.modelmenu;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;

/**
 * Deletes the entries selected in the configure dialog from the model, once confirmed.
 */
class DeleteElementListener implements java.awt.event.ActionListener {

    final ConfigureDialog dialog;

    DeleteElementListener(ConfigureDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        java.util.List<?> selected = dialog.list.getSelectedValuesList();
        // With no selection, the method returns before any dialog is shown.
        if (selected.isEmpty()) {
            return;
        }
        int answer = Dialogs.confirm(dialog.list, Messages.get("Delete the selected {0}?", new String[] {
            dialog.typeName
        }), Messages.get("Delete"), JOptionPane.YES_NO_OPTION);
        // Any answer but yes, closing the dialog included, leaves the model and the list
        // unchanged.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // Walks the selection taken at the start, so removing entries from the list model does not
        // disturb the loop.
        for (Object entry : selected) {
            ((ElementItem) entry).element.delete();
            dialog.listModel.removeElement(entry);
        }
    }
}
