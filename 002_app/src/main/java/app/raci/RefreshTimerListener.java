/*
 * When the owner's click timer fires, stops that timer and then does one of two things: if the
 * view's text editor is editing this view and the editor is visible, it ends editing; otherwise it
 * refreshes the view.
 */
package app.raci;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
   Small listener to refresh the view when the click timer fires.
 */
class RefreshTimerListener implements ActionListener {
   final ElementMouseListener owner;

   RefreshTimerListener(ElementMouseListener owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent e) {
      this.owner.clickTimer.stop();
      if (this.owner.view.textEditor.isEditing(this.owner.view) &&
          this.owner.view.isEditorVisible()) {
         this.owner.view.stopEditing();
      }
      else {
         this.owner.view.refresh();
      }
   }
}
