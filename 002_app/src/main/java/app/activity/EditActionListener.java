/*
 * Forwards a press of the Edit button to the history dialog, which opens the selected history
 * value.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final HistoryDialog owner;

    EditActionListener(HistoryDialog h) {
        owner = h;
    }

    public void actionPerformed(ActionEvent e) {
        owner.editSelected();
    }
}
