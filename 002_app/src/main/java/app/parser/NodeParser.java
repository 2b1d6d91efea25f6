package app.parser;

import java.io.IOException;

import app.node.Node;
import app.storage.StoredElement;

/** Reads the data of a stored element (app.storage.StoredElement's text of its set) as a node. */
public final class NodeParser {

    private NodeParser() {
    }

    public static Node parse(String data) throws ParseException {
        try {
            return new Node(StoredElement.fromText(data));
        } catch (IOException | IllegalArgumentException e) {
            throw new ParseException("Cannot read the element's data", e);
        }
    }
}
