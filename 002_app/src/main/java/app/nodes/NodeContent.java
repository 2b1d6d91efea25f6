package app.nodes;

import app.workitem.transit.ModelElement2;

/** What a tree node shows: a model element. */
public class NodeContent {

    private final ModelElement2 element;

    public NodeContent(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }
}
