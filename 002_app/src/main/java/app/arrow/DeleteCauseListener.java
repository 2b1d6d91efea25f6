/*
 * Passes the delete entry's action straight to the context menu host's deleteCause, with no checks
 * of its own.
 */
package app.arrow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteCauseListener implements ActionListener {
   final CauseContextMenu menu;
   DeleteCauseListener(CauseContextMenu menu) {
      this.menu = menu;
   }
   public void actionPerformed(ActionEvent e) {
      menu.owner.deleteCause();
   }
}
