package app.descriptor;

import app.workitem.transit.ModelElement2;

/** Names a model element to the plug-in side: the element, with its id and model type. */
public class ElementDescriptor {

    private final ModelElement2 element;

    public ElementDescriptor(ModelElement2 element) {
        this.element = element;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public String getId() {
        return element.getId();
    }

    public String getModelType() {
        return element.getModelType();
    }
}
