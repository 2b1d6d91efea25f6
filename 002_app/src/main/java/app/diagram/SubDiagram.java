package app.diagram;

import alvotor.metamodel.ModelContext;

/** The business process diagram under a task or phase (its sub diagram), with its nesting level and kind. */
public class SubDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "BusinessProcessDiagram";

    public SubDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    public void setLevel(int level) {
        setLink("level", String.valueOf(level));
    }

    public void setKind(int kind) {
        setLink("kind", String.valueOf(kind));
    }

    /** The model element the process diagram is linked to ("linkedElement", by id), or null. */
    public app.workitem.transit.ModelElement2 getLinkedElement() {
        String id = getLink("linkedElement");
        return id == null || getModelRepository() == null ? null : getModelRepository().findById(id);
    }

    public boolean hasLinkedElement() {
        return getLink("linkedElement") != null;
    }

    public void setLinkedElement(app.workitem.transit.ModelElement2 element) {
        setLink("linkedElement", element == null ? null : element.getId());
    }
}
