/*
 * Passes a menu item's action to its context menu, which adds a primary cause.
 */
package app.arrow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCauseListener implements ActionListener {
   final CauseContextMenu menu;
   AddCauseListener(CauseContextMenu menu) {
      this.menu = menu;
   }
   public void actionPerformed(ActionEvent e) {
      menu.addPrimaryCause();
   }
}
