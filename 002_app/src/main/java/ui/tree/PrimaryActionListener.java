/*
 * Forwards every action event to the owning panel's onPrimaryAction and ignores the event object
 * itself.
 */
package ui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {
    final TreePanel panel;

    PrimaryActionListener(TreePanel panel) {

        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        panel.onPrimaryAction();
    }
}
