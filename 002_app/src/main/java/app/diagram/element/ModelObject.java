package app.diagram.element;

import java.awt.Font;

import app.tree.ModelElementNode;

/**
 * A shape as the undoable actions on it see it: the font its caption is written in, and the
 * nodes of the model elements it shows.
 */
public interface ModelObject {

    Font getFont();

    void setFont(Font font);

    /** The shape's element nodes, or null when it has none. */
    ModelElementNode[] getNodes();

    void setNodes(ModelElementNode[] nodes);

    /**
     * The shape's node of the element with this id; with create, a new empty node for it is
     * added to the shape's nodes when it has none. Null when there is none and create is false.
     */
    default ModelElementNode findNode(String id, boolean create) {
        ModelElementNode[] nodes = getNodes();
        int count = nodes == null ? 0 : nodes.length;
        for (int i = 0; i < count; i++) {
            if (nodes[i].getId().equals(id)) {
                return nodes[i];
            }
        }
        if (!create) {
            return null;
        }
        ModelElementNode node = new ModelElementNode(this, id, null, null, null);
        ModelElementNode[] grown = new ModelElementNode[count + 1];
        if (count > 0) {
            System.arraycopy(nodes, 0, grown, 0, count);
        }
        grown[count] = node;
        setNodes(grown);
        return node;
    }
}
