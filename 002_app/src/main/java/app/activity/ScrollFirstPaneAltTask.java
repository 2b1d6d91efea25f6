/*
 * Runnable that scrolls the panel's instruction pane so its top-left corner comes into view.
 */
package app.activity;

import java.awt.Rectangle;

class ScrollFirstPaneAltTask implements Runnable {
   final ActivityPanel owner;

   ScrollFirstPaneAltTask(ActivityPanel owner) {
      this.owner = owner;
   }

   public void run() {
      this.owner.instructionPane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
   }
}
