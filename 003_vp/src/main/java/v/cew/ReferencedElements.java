package v.cew;

import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/** The elements of a project that it takes from the projects it links, and the shapes showing them. */
public class ReferencedElements {
    private final ModelElement2[] models;
    private final DiagramElement2[] elements;

    public ReferencedElements(ModelElement2[] models, DiagramElement2[] elements) {
        this.models = models;
        this.elements = elements;
    }

    public ModelElement2[] getModels() {
        return models;
    }

    public DiagramElement2[] getElements() {
        return elements;
    }
}
