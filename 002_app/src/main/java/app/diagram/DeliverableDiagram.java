package app.diagram;

import alvotor.metamodel.ModelContext;
import app.project.Project;

/**
 * The diagram of a deliverable, opened from its tile in a process's deliverable panel. It is
 * attached once a deliverable links it (the tile keeps its id); saved with the diagram.
 */
public class DeliverableDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "DeliverableDiagram";

    public DeliverableDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** A new deliverable diagram in the project, opened in front when asked. */
    public static DeliverableDiagram createDiagram(Project project, boolean open) {
        return (DeliverableDiagram) project.getDiagramSet().createDiagram(DIAGRAM_TYPE_NAME, "Deliverable", false, open);
    }

    public boolean isAttached() {
        return Boolean.parseBoolean(getLink("attached"));
    }

    public void setAttached(boolean attached) {
        setLink("attached", attached ? "true" : null);
    }
}
