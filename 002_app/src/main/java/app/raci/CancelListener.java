package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
   final DisplayOptionsDialog dialog;

   CancelListener(DisplayOptionsDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Closes with result 2 without writing any table value to the diagram.
    */
   public void actionPerformed(ActionEvent e) {
      this.dialog.setResult(2);
      this.dialog.closeDialog();
   }
}
