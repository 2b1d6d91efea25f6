/*
 * Routes each action event to the owning panel's onSecondaryAction; the event itself is not
 * inspected.
 */
package ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
    final TreePanel panel;

    SecondaryActionListener(TreePanel panel) {

        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        panel.onSecondaryAction();
    }
}
