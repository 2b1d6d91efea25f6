/*
 * Forwards every property change event fired by the diagram to DiagramPane.handlePropertyChange,
 * which filters the events by property name.
 */
package ui.zoompane;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DiagramPropertyListener implements PropertyChangeListener {
    final DiagramPane diagramPane;

    DiagramPropertyListener(DiagramPane diagramPane) {
        this.diagramPane = diagramPane;
    }

    public void propertyChange(PropertyChangeEvent event) {
        diagramPane.handlePropertyChange(event);
    }
}
