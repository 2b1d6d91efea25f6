/*
 * Keeps the project's type definitions as one comma-joined id list under the "definitions" key of
 * the model settings, while each definition's fields live under keys of their own. Every lookup
 * parses that list again, so each definition returned reads and writes the same shared values.
 */
package app.definitions;

import java.util.ArrayList;
import java.util.List;

import app.workitem.transit.ModelSettings;

/** The type definitions of a project, in the order they were made, kept in its model settings. */
public class Definitions {
    private static final String IDS = "definitions";
    private final ModelSettings.Values values;

    public Definitions(ModelSettings.Values values) {
        this.values = values;
    }

    /**
     * Splits the stored list in order, so "a,b" gives [a, b]; a missing or empty value gives an
     * empty list.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        String list = values.get(IDS);
        if (list != null && !list.isEmpty()) {
            for (String id : list.split(",")) {
                ids.add(id);
            }
        }
        return ids;
    }

    public List<Definition> all() {
        List<Definition> all = new ArrayList<>();
        for (String id : ids()) {
            all.add(new TypeDefinition(values, id));
        }
        return all;
    }

    /**
     * Null when the id is not listed, even if fields are stored under it.
     */
    public TypeDefinition findById(String id) {
        return ids().contains(id) ? new TypeDefinition(values, id) : null;
    }

    /**
     * Scans in list order and returns the first definition whose name equals the one given; a null
     * name finds none.
     */
    public TypeDefinition findByName(String name) {
        for (String id : ids()) {
            TypeDefinition definition = new TypeDefinition(values, id);
            if (name != null && name.equals(definition.getName())) {
                return definition;
            }
        }
        return null;
    }

    /** A new definition of the kind ('c' a class type ...) with its fields. */
    public TypeDefinition create(String id, String name, String label, String description, String icon, String color, int revision, char kind) {
        List<String> ids = ids();
        // An id already listed keeps its place, so creating it again only overwrites its fields
        // without listing it twice.
        if (!ids.contains(id)) {
            ids.add(id);
            values.put(IDS, String.join(",", ids));
        }
        TypeDefinition definition = new TypeDefinition(values, id);
        definition.set("name", name);
        definition.set("kind", String.valueOf(kind));
        definition.setLabel(label);
        definition.setDescription(description);
        definition.setIcon(icon);
        definition.setColor(color);
        definition.setRevision(revision);
        return definition;
    }
}
