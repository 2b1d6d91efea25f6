package app.layout;

import java.awt.Rectangle;

import app.diagram.ChildElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.workitem.transit.ModelElement2;

/**
 * A shape that the automatic layout moves: the layout sets its bounds in a pass and commits them
 * once the pass is done, so that nothing is repainted half laid out.
 */
public class LayoutNode extends SelectedShape {
    private Rectangle pending;

    public LayoutNode(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    public void setNodeBounds(int x, int y, int width, int height) {
        pending = new Rectangle(x, y, width, height);
    }

    /** Applies the bounds the layout set, and those of the nodes inside this one. */
    public void commitLayout() {
        if (pending != null) {
            applyBounds(pending.x, pending.y, pending.width, pending.height, false, true);
            pending = null;
        }
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof LayoutNode) {
                ((LayoutNode) getComponent(i)).commitLayout();
            }
        }
    }
}
