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

    /** The diagram of the id as a record (its owner: the set whose children name it); null where the file holds none. */
    public app.store.DiagramRecord find(String id) {
        for (PropertySet set : sets) {
            Object type = set.getProperty(DIAGRAM_TYPE);
            if (type != null && set.getId().equals(id)) {
                String owner = null;
                for (PropertySet other : sets) {
                    Object children = other.getProperty(ModelElementSets.CHILDREN);
                    if (children instanceof PropertySet.Reference[]) {
                        for (PropertySet.Reference child : (PropertySet.Reference[]) children) {
                            if (child.getId().equals(id)) {
                                owner = other.getId();
                            }
                        }
                    }
                }
                Object name = set.getProperty("name");
                return new app.store.DiagramRecord(id, name == null ? null : name.toString(), type.toString(), owner);
            }
        }
        return null;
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
