package app.storage;

import java.util.ArrayList;
import java.util.List;

import app.properties.PropertySet;

/** The top-level elements of an opened model file (not its diagrams), as stored. */
public class ModelElementSets {
    /** The key under which a set names its children, by reference. */
    public static final String CHILDREN = "children";

    private final ModelContext context;

    ModelElementSets(ModelContext context) {
        this.context = context;
    }

    public ModelElement[] findByType(String modelType) {
        List<ModelElement> found = new ArrayList<>();
        for (PropertySet set : context.getModelSets()) {
            if (modelType.equals(set.getTypeName()) && !set.hasProperty(DiagramSets.DIAGRAM_TYPE)) {
                found.add(new ModelElement(set, ownerOf(set.getId())));
            }
        }
        return found.toArray(new ModelElement[0]);
    }

    /** The elements of any of the model types, type after type. */
    public ModelElement[] findByTypes(String[] modelTypes) {
        List<ModelElement> found = new ArrayList<>();
        for (String modelType : modelTypes) {
            found.addAll(java.util.Arrays.asList(findByType(modelType)));
        }
        return found.toArray(new ModelElement[0]);
    }

    public String[] findIdsByType(String modelType) {
        ModelElement[] elements = findByType(modelType);
        String[] ids = new String[elements.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = elements[i].getId();
        }
        return ids;
    }

    /** The element of the id; null where the file holds none. */
    public ModelElement getById(String id) {
        for (PropertySet set : context.getModelSets()) {
            if (set.getId().equals(id)) {
                return new ModelElement(set, ownerOf(id));
            }
        }
        return null;
    }

    /** The id of the set whose children name the id, or null. */
    private String ownerOf(String id) {
        for (PropertySet set : context.getModelSets()) {
            Object children = set.getProperty(CHILDREN);
            if (children instanceof PropertySet.Reference[]) {
                for (PropertySet.Reference child : (PropertySet.Reference[]) children) {
                    if (child.getId().equals(id)) {
                        return set.getId();
                    }
                }
            }
        }
        return null;
    }
}
