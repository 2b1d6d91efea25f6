/*
 * Holds the empty-state prompt and button; its activation and reset hooks are empty.
 */
package app.ixrerix;

import javax.swing.JPanel;

class EmptyStatePanel extends JPanel {
   final StoryboardPanel panel;

   EmptyStatePanel(StoryboardPanel panel) {
      this.panel = panel;
   }

   public void onActivated() {
   }

   public void onReset() {
   }
}
