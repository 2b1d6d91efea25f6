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

    /**
     * The element of the id as a record (diagrams included); null where the file holds none. Its
     * data is the element's set with its children's sets (id, type, name) under "children" and the
     * ids of the diagrams showing it under "diagrams".
     */
    public app.store.ElementRecord find(String id) {
        PropertySet found = null;
        java.util.Map<String, PropertySet> byId = new java.util.HashMap<>();
        List<String> diagrams = new ArrayList<>();
        for (PropertySet set : context.getModelSets()) {
            byId.put(set.getId(), set);
            if (set.getId().equals(id)) {
                found = set;
            }
            Object shapes = set.getProperty(app.diagram.DiagramElement.ELEMENTS);
            if (shapes instanceof PropertySet[]) {
                for (PropertySet shape : (PropertySet[]) shapes) {
                    Object shown = shape.getProperty(app.diagram.ChildElement.MODEL_ELEMENT);
                    if (shown instanceof PropertySet.Reference && ((PropertySet.Reference) shown).getId().equals(id) && !diagrams.contains(set.getId())) {
                        diagrams.add(set.getId());
                    }
                }
            }
        }
        if (found == null) {
            return null;
        }
        PropertySet data = new PropertySet(found.getTypeName(), found.getId());
        for (String name : found.getNames()) {
            data.setProperty(name, found.getProperty(name));
        }
        Object children = found.getProperty(CHILDREN);
        if (children instanceof PropertySet.Reference[]) {
            List<PropertySet> named = new ArrayList<>();
            for (PropertySet.Reference child : (PropertySet.Reference[]) children) {
                PropertySet childSet = byId.get(child.getId());
                if (childSet != null) {
                    PropertySet summary = new PropertySet(childSet.getTypeName(), childSet.getId());
                    summary.setProperty("name", childSet.getProperty("name"));
                    named.add(summary);
                }
            }
            data.setProperty(CHILDREN, named.toArray(new PropertySet[0]));
        }
        data.setProperty("diagrams", diagrams.toArray(new String[0]));
        Object name = found.getProperty("name");
        return new app.store.ElementRecord(id, found.getTypeName(), name == null ? null : name.toString(), ownerOf(id),
                StoredElement.toText(data));
    }

    /** The names of the elements of the ids that the file holds. */
    public ExtensionEntry[] findAll(String[] ids) {
        List<ExtensionEntry> entries = new ArrayList<>();
        for (String id : ids) {
            for (PropertySet set : context.getModelSets()) {
                if (set.getId().equals(id)) {
                    Object name = set.getProperty("name");
                    entries.add(new ExtensionEntry(id, name == null ? null : name.toString()));
                }
            }
        }
        return entries.toArray(new ExtensionEntry[0]);
    }

    /** The id of the set whose children name the id, or null. */
    String ownerOf(String id) {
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
