/*
 * Handles the New Wireframe button by running the panel's dialog; the returned success flag is
 * ignored.
 */
package app.ixrerix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewWireframeListener implements ActionListener {
   final StoryboardPanel panel;

   NewWireframeListener(StoryboardPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.createWireframe();
   }
}
