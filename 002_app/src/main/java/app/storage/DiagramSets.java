package app.storage;

import java.util.ArrayList;
import java.util.List;

import app.properties.PropertySet;

/** The diagrams of an opened model file, as stored. */
public class DiagramSets {
    /** The key under which a diagram's set names its diagram type. */
    static final String DIAGRAM_TYPE = "diagramType";

    private final List<PropertySet> sets;

    DiagramSets(List<PropertySet> sets) {
        this.sets = sets;
    }

    public DiagramObject[] getAll() {
        return getByType(null);
    }

    /** The diagrams of the type; all diagrams for null. */
    public DiagramObject[] getByType(String diagramType) {
        List<DiagramObject> found = new ArrayList<>();
        for (PropertySet set : sets) {
            Object type = set.getProperty(DIAGRAM_TYPE);
            if (type != null && (diagramType == null || diagramType.equals(type))) {
                found.add(new DiagramObject(set));
            }
        }
        return found.toArray(new DiagramObject[0]);
    }
}
