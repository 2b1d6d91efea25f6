package v.dpi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named node of an element's exported properties, holding its child nodes in order (for
 * example a "ModelProperties" or a "DurationConstraints" node under an element's node).
 */
public class PropertyNode {

    private final String name;
    private final List<PropertyNode> children = new ArrayList<>();
    private final Map<String, String> values = new LinkedHashMap<>();

    public PropertyNode(String name) {
        this.name = name;
    }

    /** Adds a new child node of that name, last, and answers it. */
    public PropertyNode addChild(String childName) {
        PropertyNode child = new PropertyNode(childName);
        children.add(child);
        return child;
    }

    /**
     * A new node of that name; added as this node's last child when attach is true, else left
     * for the caller to place.
     */
    public PropertyNode createNode(String childName, boolean attach) {
        return attach ? addChild(childName) : new PropertyNode(childName);
    }

    /** Places the node among the children at that index. */
    public void insertChild(PropertyNode child, int index) {
        children.add(index, child);
    }

    public String getName() {
        return name;
    }

    /** The child nodes, in order. */
    public List<PropertyNode> getChildren() {
        return new ArrayList<>(children);
    }

    /** The attributes' texts by name, in the order they were first kept. */
    public Map<String, String> getValues() {
        return new LinkedHashMap<>(values);
    }

    /** The index-th child of that name, or null when there are fewer. */
    public PropertyNode getChild(String childName, int index) {
        int seen = 0;
        for (PropertyNode child : children) {
            if (child.name.equals(childName) && seen++ == index) {
                return child;
            }
        }
        return null;
    }

    /** Keeps the attribute's text under its name. */
    public void setValue(String attributeName, String text) {
        values.put(attributeName, text);
    }

    /** The text kept under the attribute's name, or null. */
    public String getValue(String attributeName) {
        return values.get(attributeName);
    }
}
