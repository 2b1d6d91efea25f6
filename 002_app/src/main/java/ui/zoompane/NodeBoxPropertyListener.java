/*
 * Forwards property changes from the maturity factor to NodeBox.onPropertyChanged, which acts only
 * on name and nickname changes.
 */
package ui.zoompane;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class NodeBoxPropertyListener implements PropertyChangeListener {
    final NodeBox nodeBox;

    NodeBoxPropertyListener(NodeBox nodeBox) {
        this.nodeBox = nodeBox;
    }

    public void propertyChange(PropertyChangeEvent event) {
        nodeBox.onPropertyChanged(event);
    }
}
