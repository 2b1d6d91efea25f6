package app.descriptor;

import app.workitem.transit.ModelElement2;

/** Names a model element to the plug-in side. */
public class ElementDescriptor {

    private final ModelElement2 element;

    public ElementDescriptor(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }
}
