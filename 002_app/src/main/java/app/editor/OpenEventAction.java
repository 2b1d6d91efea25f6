/*
 * Button and menu action that forwards each click to the panel's openSelected.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenEventAction implements ActionListener {
    final DeferrableEventsPanel panel;

    OpenEventAction(DeferrableEventsPanel trigger) {
        panel = trigger;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.openSelected();
    }
}
