/*
 * Updates the diagram editor's view only when the zoomRatio property changes; every other property
 * change is ignored.
 */
package app.chooser;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ZoomRatioListener implements PropertyChangeListener {
    final DiagramEditor owner;

    ZoomRatioListener(DiagramEditor owner) {
        this.owner = owner;
    }

    public void propertyChange(PropertyChangeEvent event) {
        if ("zoomRatio".equals(event.getPropertyName())) {
            owner.updateView();
        }
    }
}
