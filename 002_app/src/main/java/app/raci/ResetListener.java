/*
 * Reloads all table rows from the diagram, discarding choices made in the dialog but not yet
 * applied.
 */
package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {
   final DisplayOptionsDialog dialog;

   ResetListener(DisplayOptionsDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      this.dialog.refreshTables();
   }
}
