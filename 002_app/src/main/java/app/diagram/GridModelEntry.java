package app.diagram;

import app.workitem.transit.ModelElement2;

/** A row of the model grid of the main window: the model element it shows. */
public class GridModelEntry {

    private final ModelElement2 element;

    public GridModelEntry(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    @Override
    public String toString() {
        return element.getName();
    }
}
