package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.workitem.transit.ModelElement2;

/**
 * What keeps a connector's drawing in step with its model element: it is told the element and
 * each change of the element's properties, and has the connector drawn again.
 */
public class LinkFigure implements PropertyChangeListener {
    private final Port owner;
    private ModelElement2 element;

    public LinkFigure(Port owner) {
        this.owner = owner;
    }

    public Port getOwner() {
        return owner;
    }

    /** Follows the element: it is set, and each change of its properties is passed on. */
    public void attach(ModelElement2 element) {
        setElement(element);
        if (element != null) {
            element.addPropertyChangeListener(this);
        }
    }

    protected void setElement(ModelElement2 element) {
        this.element = element;
        owner.repaint();
    }

    protected void propertyChanged(PropertyChangeEvent changeEvent) {
        owner.repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        propertyChanged(evt);
    }
}
