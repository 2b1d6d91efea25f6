package app.explorer;

import app.workitem.transit.ModelElement2;

/** A node of a model explorer's tree: the model element it shows, under its label. */
public class ExplorerNode {

    private final ModelElement2 element;

    public ExplorerNode(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public String getLabel() {
        return element.getName();
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
