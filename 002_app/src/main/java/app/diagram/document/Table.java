package app.diagram.document;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A table of a generated document: its rows are its children.
 */
public class Table extends Node {

    /** The rows of the table, in their order. */
    public RowElement[] getRows() {
        List<RowElement> rows = new ArrayList<>();
        for (Iterator<Node> it = children(); it.hasNext();) {
            Node child = it.next();
            if (child instanceof RowElement) {
                rows.add((RowElement) child);
            }
        }
        return rows.toArray(new RowElement[0]);
    }
}
