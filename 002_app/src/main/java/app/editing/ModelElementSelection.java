package app.editing;

import app.workitem.transit.ModelElement2;

/** A model element the user selected in answer to a request. */
public class ModelElementSelection {

    private final ModelElement2 element;

    public ModelElementSelection(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }
}
