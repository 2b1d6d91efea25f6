package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.dialog.DialogBase;

class CancelListener implements ActionListener {
   final DisplayOptionsDialog dialog;

   CancelListener(DisplayOptionsDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * Closes with result CANCEL without writing any table value to the diagram.
    */
   public void actionPerformed(ActionEvent e) {
      this.dialog.setResult(DialogBase.CANCEL);
      this.dialog.closeDialog();
   }
}
