/*
 * When the action fires, it reads the dialog's selected entry and prompts for a new name in a
 * loop. Each answer is checked against every other entry in the dialog's list model. Only an
 * accepted answer is written to the element, after which the list is repainted.
 */
package app.modelmenu;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.workitem.transit.ArrayUtil;

/**
 * Renames the entry selected in the configure dialog, asking until the name is given and differs
 * from the other entries' names, or the prompt is cancelled.
 */
class RenameElementListener implements java.awt.event.ActionListener {

    final ConfigureDialog dialog;

    RenameElementListener(ConfigureDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        Object selected = dialog.list.getSelectedValue();
        // With nothing selected (null) or an entry of another kind, the action ends without a
        // prompt.
        if (!(selected instanceof ElementItem)) {
            return;
        }
        ElementItem item = (ElementItem) selected;
        String name = item.element.getNickname();
        while (true) {
            // The previous answer is passed back as the default, so a rejected name comes back for
            // editing.
            name = Dialogs.showInput(dialog.list, Messages.get("Please enter the new name of {0}", new String[] {
                dialog.typeName
            }), name);
            // A null answer means the prompt was cancelled, and the element keeps its name.
            if (name == null) {
                return;
            }
            if (name.length() == 0) {
                Dialogs.showMessage(dialog.list, Messages.get("Name is required."), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
                continue;
            }
            boolean duplicated = false;
            for (Object entry : dialog.listModel.toArray()) {
                // Identity, not equality, skips the entry being renamed, so keeping its current
                // name passes. Every other entry is cast to ElementItem, so the list model must
                // hold only those.
                if (entry != item && ArrayUtil.namesEqual(name, ((ElementItem) entry).element.getNickname())) {
                    duplicated = true;
                }
            }
            if (!duplicated) {
                break;
            }
            Dialogs.showMessage(dialog.list, Messages.get("Name is duplicated with existing model element."), Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
        }
        item.element.setName(name);
        dialog.list.repaint();
    }
}
