/*
 * Button and menu action that forwards each click to the panel's removeSelected.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveEventAction implements ActionListener {
    final DeferrableEventsPanel panel;

    RemoveEventAction(DeferrableEventsPanel event) {
        panel = event;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.removeSelected();
    }
}
