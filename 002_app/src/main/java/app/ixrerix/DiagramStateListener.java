/*
 * Redraws the storyboard panel on editor property changes: a deleted-diagram event calls
 * updateView(true), an undeleted one updateView(false), and other properties are ignored.
 */
package app.ixrerix;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DiagramStateListener implements PropertyChangeListener {
   final StoryboardPanel panel;

   DiagramStateListener(StoryboardPanel panel) {
      this.panel = panel;
   }

   public void propertyChange(PropertyChangeEvent event) {
      String propertyName = event.getPropertyName();
      if ("1DiagramDeleted".equals(propertyName)) {
         this.panel.updateView(true);
      } else if ("2DiagramUndeleted".equals(propertyName)) {
         this.panel.updateView(false);
      }

   }
}
