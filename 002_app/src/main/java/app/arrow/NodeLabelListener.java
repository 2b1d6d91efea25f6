/*
 * Forwards every property change from a category model to the node label's onModelChange, which
 * filters by property name.
 */
package app.arrow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class NodeLabelListener implements PropertyChangeListener {
   final NodeLabel owner;
   NodeLabelListener(NodeLabel nodeLabel) { owner = nodeLabel; }
   public void propertyChange(PropertyChangeEvent e) {
      owner.onModelChange(e);
   }
}
