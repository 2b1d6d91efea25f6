package app.workitem.transit;

import java.beans.PropertyChangeListener;

/**
 * The style of a legend entry as a diagram refers to it: the legend element that keeps the style
 * (its fillColor, outlineColor, fontColor and borderStroke, which app.figure.FigureSupport reads),
 * found by the element's address. Its listeners hear of the element's changes; once detached they
 * hear no more.
 */
public class DiagramAddressHolder {
    private final ModelElement2 element;
    private final java.util.List<PropertyChangeListener> listeners = new java.util.ArrayList<PropertyChangeListener>();

    public DiagramAddressHolder(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public String getAddress() {
        return element.getAddress();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.add(listener);
        element.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.remove(listener);
        element.removePropertyChangeListener(listener);
    }

    /** Takes every listener off the element; with notify, each is first told ("detached"). */
    public void detach(boolean notify) {
        for (PropertyChangeListener listener : new java.util.ArrayList<PropertyChangeListener>(listeners)) {
            if (notify) {
                listener.propertyChange(new java.beans.PropertyChangeEvent(element, "detached", this, null));
            }
            removePropertyChangeListener(listener);
        }
    }
}
