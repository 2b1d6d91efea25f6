/*
 * Tracks one diagram's viewpoint on behalf of a subclass. A listener on the diagram moves a second
 * listener to the new viewpoint whenever "viewpointAddress" changes, so property events come from
 * the viewpoint the diagram currently has. Subclasses get onViewpointChanged after each switch and
 * onPropertyChanged for changes of the followed viewpoint.
 */
package app.viewpoint;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.diagram.Diagram;
import app.workitem.transit.Viewpoint;

/**
 * Follows a diagram's viewpoint: tells when the diagram is given another viewpoint (its
 * "viewpointAddress" link changes) and when a property of the current viewpoint changes.
 */
public abstract class ViewpointListener {
    private final Diagram diagram;
    private Viewpoint viewpoint;
    private final PropertyChangeListener diagramListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if ("viewpointAddress".equals(e.getPropertyName())) {
                // The old viewpoint is saved before follow replaces the field, so the callback
                // receives both, and the new one is already being listened to.
                Viewpoint old = viewpoint;
                follow(ViewpointListener.this.diagram.getViewpoint());
                onViewpointChanged(ViewpointListener.this.diagram, old, viewpoint);
            }
        }
    };
    private final PropertyChangeListener viewpointListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            onPropertyChanged(viewpoint, e.getPropertyName(), e.getOldValue(), e.getNewValue());
        }
    };

    protected ViewpointListener(Diagram diagram) {
        this.diagram = diagram;
        diagram.addPropertyChangeListener(diagramListener);
        follow(diagram.getViewpoint());
    }

    /**
     * Detaches from the previous viewpoint before attaching to the next; null only detaches.
     */
    private void follow(Viewpoint next) {
        if (viewpoint != null) {
            viewpoint.removePropertyChangeListener(viewpointListener);
        }
        viewpoint = next;
        if (viewpoint != null) {
            viewpoint.addPropertyChangeListener(viewpointListener);
        }
    }

    public abstract void onPropertyChanged(Viewpoint view, String property, Object oldValue, Object newValue);

    public abstract void onViewpointChanged(Diagram diagram, Viewpoint oldViewpoint, Viewpoint newViewpoint);

    /**
     * Without this the diagram keeps holding this listener, and events keep arriving after the
     * subclass is done.
     */
    public void dispose() {
        diagram.removePropertyChangeListener(diagramListener);
        follow(null);
    }
}
