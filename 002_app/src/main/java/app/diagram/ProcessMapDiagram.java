package app.diagram;

import alvotor.metamodel.ModelContext;

/**
 * A process map diagram: the diagram of a process (an architecture element of kind 5) that is kept
 * as a process map on the team server, under the map's id (saved with the diagram).
 */
public class ProcessMapDiagram extends DiagramElement {

    public static final String DIAGRAM_TYPE_NAME = "ProcessMapDiagram";

    public ProcessMapDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** A process map diagram of its own type (a JIT process's, v.diagram.JitDiagram). */
    protected ProcessMapDiagram(ModelContext context, String diagramType) {
        super(context, diagramType);
    }

    public void setProcessMapId(int processMapId) {
        setLink("processMapId", String.valueOf(processMapId));
    }

    /** The id of the process map on the server, 0 while it has none. */
    public int getMapId() {
        String id = getLink("processMapId");
        return id == null ? 0 : Integer.parseInt(id);
    }

    /** The process map's name: the diagram's. */
    public String getMapName() {
        return getName();
    }
}
