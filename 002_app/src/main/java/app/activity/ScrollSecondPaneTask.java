/*
 * Runnable that scrolls the sample pane back to its top-left corner, using a 1x1 rectangle at 0,0.
 */
package app.activity;

import java.awt.Rectangle;

class ScrollSecondPaneTask implements Runnable {
   final ActivityPanel owner;

   ScrollSecondPaneTask(ActivityPanel owner) {
      this.owner = owner;
   }

   public void run() {
      this.owner.samplePane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
   }
}
