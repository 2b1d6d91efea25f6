package app.editor;

import app.nodes.ShapeElement;

/**
 * The node type a palette tool creates shapes of: it makes the edit part of each shape it creates
 * (createEditPart).
 */
public abstract class CreationTool extends ShapeElement {

    protected CreationTool(String name) {
        super(name);
    }
}
