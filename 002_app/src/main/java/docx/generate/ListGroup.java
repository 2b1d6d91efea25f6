package docx.generate;

import java.util.ArrayList;
import java.util.List;

/** A content row, {Row} ... {End of Row}, of a block: its cells side by side. */
public class ListGroup implements ContentPart {

    private final List<ListItem> items = new ArrayList<ListItem>();

    public List<ListItem> items() {
        return items;
    }

    void add(ListItem item) {
        items.add(item);
    }
}
