package app.io;

import app.node.Node;
import app.parser.NodeParser;
import app.parser.ParseException;

/** Reads what a stored element's data tells beyond its properties. */
public final class ModelDataUtil {

    private ModelDataUtil() {
    }

    /** The ids of the diagrams showing the element, as its record names them; null where it names none. */
    public static String[] getDiagramIds(Node element) {
        String[] ids = element.getTexts("diagrams");
        return ids == null || ids.length == 0 ? null : ids;
    }

    /** The node of the id within the element's data (the element or one of its parts); null where none is, or the data cannot be read. */
    public static Node findNode(String data, String id) {
        try {
            return NodeParser.parse(data).find(id);
        } catch (ParseException e) {
            return null;
        }
    }
}
