/*
 * Menu item listener that asks its cause menu to add a secondary cause when the item is chosen.
 */
package app.arrow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCauseAction implements ActionListener {
    final CauseMenu menu;

    AddCauseAction(CauseMenu menu1) {
        this.menu = menu1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        menu.addSecondaryCause();
    }
}
