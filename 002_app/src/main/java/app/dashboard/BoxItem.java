package app.dashboard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.diagram.document.BreakMarker;
import app.diagram.document.Node;
import app.diagram.document.Table;
import app.output.LabelElement;
import app.render.ImageElement;

/**
 * A box of a dashboard: its items one below the other. A generated document becomes a box of its
 * text runs, pictures and tables, a hard break between sections a line.
 */
public class BoxItem extends BaseTransformer {
    private final List<BaseTransformer> items;

    public BoxItem(String name, List<BaseTransformer> items) {
        super(name);
        this.items = items;
    }

    public List<BaseTransformer> getItems() {
        return items;
    }

    /** The box of the node's content: the items its children become, in their order. */
    public static BoxItem of(String name, Node node) {
        List<BaseTransformer> items = new ArrayList<>();
        collect(node, items);
        return new BoxItem(name, items);
    }

    private static void collect(Node node, List<BaseTransformer> items) {
        for (Iterator<Node> it = node.children(); it.hasNext();) {
            Node child = it.next();
            if (child instanceof LabelElement) {
                LabelElement label = (LabelElement) child;
                items.add(new TextItem("text", label.getText(), label.isBold(), label.isItalic(), label.getForeground()));
            } else if (child instanceof ImageElement) {
                if (((ImageElement) child).getImage() != null) {
                    items.add(new ImageItem("image", ((ImageElement) child).getImage()));
                }
            } else if (child instanceof Table) {
                items.add(table((Table) child));
            } else if (child instanceof BreakMarker) {
                if (((BreakMarker) child).isHard() && !((BreakMarker) child).isStart()) {
                    items.add(new LineItem("break"));
                }
            } else {
                collect(child, items);
            }
        }
    }

    /** The table's rows, each cell as the text of its text runs. */
    private static TableItem table(Table table) {
        Node[] rows = table.toArray();
        String[][] cells = new String[rows.length][];
        for (int r = 0; r < rows.length; r++) {
            Node[] row = rows[r].toArray();
            cells[r] = new String[row.length];
            for (int c = 0; c < row.length; c++) {
                StringBuilder text = new StringBuilder();
                textOf(row[c], text);
                cells[r][c] = text.toString();
            }
        }
        return new TableItem("table", cells);
    }

    private static void textOf(Node node, StringBuilder text) {
        for (Iterator<Node> it = node.children(); it.hasNext();) {
            Node child = it.next();
            if (child instanceof LabelElement) {
                text.append(((LabelElement) child).getText());
            } else {
                textOf(child, text);
            }
        }
    }
}
