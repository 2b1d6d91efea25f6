/*
 * Closes the owning history dialog when its Close button is pressed, by calling its close method.
 */
package app.activity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
    final HistoryDialog owner;

    CloseActionListener(HistoryDialog d) {
        owner = d;
    }

    public void actionPerformed(ActionEvent e) {
        owner.close();
    }
}
