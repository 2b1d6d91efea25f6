package app.diagram;

import alvotor.metamodel.ModelContext;
import app.workitem.transit.ModelElement2;

/** A diagram of one model element, kept by id under the given link name. */
abstract class ElementLinkedDiagram extends DiagramElement {

    private final String link;

    ElementLinkedDiagram(ModelContext context, String diagramType, String link) {
        super(context, diagramType);
        this.link = link;
    }

    /** The element the diagram is of, or null. */
    ModelElement2 linkedElement() {
        String id = getLink(link);
        return id == null || getModelRepository() == null ? null : getModelRepository().findById(id);
    }

    public void setElement(ModelElement2 element) {
        setLink(link, element == null ? null : element.getId());
    }
}
