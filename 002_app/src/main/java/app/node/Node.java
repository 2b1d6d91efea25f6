package app.node;

import app.properties.PropertySet;

/**
 * A stored element read from its data (NodeParser): its id, name and type, its parts (its
 * children's and nested sets, the node's value) and its other properties by name.
 */
public class Node {

    private final PropertySet set;

    public Node(PropertySet set) {
        this.set = set;
    }

    public String getId() {
        return set.getId();
    }

    public String getName() {
        Object name = set.getProperty("name");
        return name == null ? null : name.toString();
    }

    public String getType() {
        return set.getTypeName();
    }

    /** The node's parts: its children and the sets it holds. */
    public NodeValue getValue() {
        java.util.List<Object> parts = new java.util.ArrayList<>();
        for (Object part : set.getChildren()) {
            parts.add(new Node((PropertySet) part));
        }
        return new NodeValue(null, parts);
    }

    /** The property of the name as a value (its text); null where the node has none. */
    public NodeValue getChild(String name) {
        Object value = set.getProperty(name);
        return value == null ? null : new NodeValue(value.toString(), java.util.Collections.emptyList());
    }

    /** The texts of a list property (one for a plain text); null where the node has none. */
    public String[] getTexts(String name) {
        Object value = set.getProperty(name);
        if (value instanceof String[]) {
            return (String[]) value;
        }
        return value == null ? null : new String[] {value.toString()};
    }

    /** The node of the id: this one, or one of its parts at any depth; null where none is. */
    public Node find(String id) {
        if (getId().equals(id)) {
            return this;
        }
        for (Object part : getValue().getChildren()) {
            Node found = ((Node) part).find(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
