/*
 * Keeps attribute text per property node in this object's own map and never on the node: write
 * turns an int, double or rectangle into text under a name, and read parses it back, answering the
 * caller's current value where it can't. A write and then a read of the same name on the same node
 * object gives the value back.
 */
package v.cgx;

import java.awt.Rectangle;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import v.dpi.PropertyNode;

/**
 * Writes named attribute values onto property nodes and reads them back, as text. Reading an
 * attribute a node does not hold (or one that does not parse) answers the given current value.
 */
public class AttributeWriter {

    /**
     * Keyed by node identity, so an equal but distinct node sees none of these values; each node's
     * names keep their insertion order, and a rewrite replaces the old text.
     */
    private final Map<PropertyNode, Map<String, String>> attributes = new IdentityHashMap<>();

    private void put(String name, String text, PropertyNode node) {
        attributes.computeIfAbsent(node, n -> new LinkedHashMap<>()).put(name, text);
    }

    private String get(String name, PropertyNode node) {
        Map<String, String> values = attributes.get(node);
        return values == null ? null : values.get(name);
    }

    public void write(String name, int value, PropertyNode node) {
        put(name, Integer.toString(value), node);
    }

    public void write(String name, double value, PropertyNode node) {
        put(name, Double.toString(value), node);
    }

    /** A null rectangle writes nothing. */
    public void write(String name, Rectangle value, PropertyNode node) {
        if (value != null) {
            // For example, new Rectangle(1, 2, 30, 40) is kept as "1,2,30,40".
            put(name, value.x + "," + value.y + "," + value.width + "," + value.height, node);
        }
    }

    public int read(String name, PropertyNode node, int current) {
        String text = get(name, node);
        try {
            // Null means the node has no map or no such name; both answer current without parsing.
            return text == null ? current : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return current;
        }
    }

    public double read(String name, PropertyNode node, double current) {
        String text = get(name, node);
        try {
            return text == null ? current : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return current;
        }
    }

    public Rectangle read(String name, PropertyNode node, Rectangle current) {
        String text = get(name, node);
        if (text == null) {
            return current;
        }
        String[] parts = text.split(",");
        // Any other count answers current, e.g. "1,2,3"; split drops trailing empty parts, so
        // "1,2,3," also has three parts.
        if (parts.length != 4) {
            return current;
        }
        try {
            // Each part is trimmed, so "1, 2, 30, 40" reads back too; one bad number answers
            // current.
            return new Rectangle(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
        } catch (NumberFormatException e) {
            return current;
        }
    }
}
