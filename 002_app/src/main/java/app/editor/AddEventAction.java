/*
 * Button and menu action that forwards each click to the panel's addEvent, which runs the whole
 * add-event flow.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddEventAction implements ActionListener {
    final DeferrableEventsPanel panel;

    AddEventAction(DeferrableEventsPanel event) {
        panel = event;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.addEvent();
    }
}
