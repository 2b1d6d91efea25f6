package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.graph.EdgeFigure;
import app.workitem.transit.ModelElement2;

/**
 * Keeps a connector of a diagram editor (its port and the figure that draws it) in step with the
 * model element it shows: bound to the element, each change of it is handed to propertyChanged,
 * and the connector is drawn again.
 */
public abstract class ModelChangeHandler implements PropertyChangeListener {
    private final Port port;
    private EdgeFigure figure;
    private ModelElement2 element;

    protected ModelChangeHandler(Port port) {
        this.port = port;
    }

    /** Binds the handler to the figure drawing the port and to the element the port shows. */
    public void attach(EdgeFigure figure, ModelElement2 element) {
        this.figure = figure;
        if (this.element != null) {
            this.element.removePropertyChangeListener(this);
        }
        if (element != null) {
            bind(element);
        }
    }

    protected void bind(ModelElement2 element) {
        this.element = element;
        element.addPropertyChangeListener(this);
    }

    /** Each change is handled, then the connector is drawn again. */
    public void propertyChange(PropertyChangeEvent e) {
        propertyChanged(e);
        port.repaint();
    }

    /** A change of the element; the connector is drawn again after it. */
    protected void propertyChanged(PropertyChangeEvent e) {
        if (figure != null) {
            figure.repaint();
        }
    }

    protected EdgeFigure getFigure() {
        return figure;
    }
}
