package app.diagramtype;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.viewpoint.ElementTypeGroups;

/**
 * The model element types that a diagram type offers on its palette, for the dialogs that list
 * the types an artifact's diagram may hold.
 */
public final class DiagramModelTypes {

    private static final Map<String, String[]> TYPES = new HashMap<String, String[]>();

    static {
        List<String> layered = ElementTypeGroups.getLayeredTypes();
        TYPES.put("AlvoTorDiagram", layered.toArray(new String[layered.size()]));
        TYPES.put("BusinessProcessDiagram", new String[] { "BPPool", "BPLane", "BPTask", "BPStartEvent",
                "BPEndEvent", "BPGateway", "BPDataObject", "BPGroup" });
        TYPES.put("FishboneDiagram", new String[] { "FishboneCategory", "FishboneCause" });
    }

    private DiagramModelTypes() {
    }

    /** The types of the diagram type, or null for a type that names none. */
    public static String[] forDiagramType(String diagramType) {
        String[] types = diagramType == null ? null : TYPES.get(diagramType);
        return types == null ? null : types.clone();
    }
}
