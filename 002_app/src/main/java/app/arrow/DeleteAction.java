/*
 * Menu item listener that passes a Delete choice straight to the host's deleteCause.
 */
package app.arrow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteAction implements ActionListener {
    final CauseMenu menu;

    DeleteAction(CauseMenu menu1) {
        this.menu = menu1;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        menu.host.deleteCause();
    }
}
