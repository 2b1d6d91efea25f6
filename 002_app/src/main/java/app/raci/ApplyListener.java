/*
 * Passes an Apply click to the dialog's applyOptions, which writes changed values to the diagram
 * without closing.
 */
package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {
   final DisplayOptionsDialog dialog;

   ApplyListener(DisplayOptionsDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent e) {
      this.dialog.applyOptions();
   }
}
