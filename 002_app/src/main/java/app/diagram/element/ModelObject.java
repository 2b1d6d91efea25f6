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
}
