package v.diagram;

import alvotor.metamodel.ModelContext;
import app.diagram.ProcessMapDiagram;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/**
 * A JIT process diagram ("JITProcess", the JIT Process Composer): the process (an architecture
 * element, "EnterpriseArchitecture") whose steps are composed on the team server's process map of
 * the id the diagram keeps. Both links are saved with the diagram; a change of either is told to
 * the diagram's listeners under its name. It is a process map diagram (the process's, as the
 * project's process tree lists it) whose map id is that link.
 */
public class JitDiagram extends ProcessMapDiagram {

    public static final String DIAGRAM_TYPE_NAME = "JITProcess";

    public static final String ARCHITECTURE_MODEL_ID = "enterpriseArchitectureModelId";

    public static final String MAP_ID = "mapId";

    public JitDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /**
     * The process the diagram composes; with create, a new one of the diagram's name is made in its
     * model and linked where it has none (or its process was deleted), else null.
     */
    public static ArchitectureElement resolveElement(JitDiagram diagram, boolean create) {
        ModelRepository repository = diagram.getModelRepository();
        if (repository == null) {
            return null;
        }
        String id = diagram.getLink(ARCHITECTURE_MODEL_ID);
        ModelElement2 element = id == null ? null : repository.findElement(id);
        if (element instanceof ArchitectureElement && !element.isDeleted()) {
            return (ArchitectureElement) element;
        }
        if (!create) {
            return null;
        }
        ArchitectureElement process = (ArchitectureElement) repository.createElement("EnterpriseArchitecture");
        process.setName(diagram.getName());
        // a just-in-time process (ModelDeleter.processTypeName)
        process.setKind(5);
        diagram.setLink(ARCHITECTURE_MODEL_ID, process.getId());
        return process;
    }

    /**
     * The id of the process map the diagram shows on the team server: the map the panel's slot
     * loads; 0 while the diagram has none.
     */
    public int getElementCount() {
        String id = getLink(MAP_ID);
        return id == null ? 0 : Integer.parseInt(id);
    }

    public void setMapId(int mapId) {
        setLink(MAP_ID, mapId > 0 ? String.valueOf(mapId) : null);
    }

    @Override
    public int getMapId() {
        return getElementCount();
    }

    @Override
    public void setProcessMapId(int processMapId) {
        setMapId(processMapId);
    }

    /** With open, the diagram is opened in front in its window and becomes its project's active diagram. */
    public static void activate(JitDiagram diagram, boolean open) {
        if (open) {
            diagram.getDiagramHolder().openDiagram(diagram);
        }
    }
}
