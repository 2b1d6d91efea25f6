package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.dialog.DialogBase;

class OkListener implements ActionListener {
   final DisplayOptionsDialog dialog;

   OkListener(DisplayOptionsDialog dialog) {
      this.dialog = dialog;
   }

   /**
    * The dialog closes with result OK only when applying succeeded; a non-editable diagram keeps it
    * open.
    */
   public void actionPerformed(ActionEvent e) {
      if (this.dialog.applyOptions()) {
         this.dialog.setResult(DialogBase.OK);
         this.dialog.closeDialog();
      }
   }
}
