package app.shapes;

import app.canvas.CanvasShape;
import app.canvas.DiagramNode;
import app.canvas.ShapeContainer;
import app.diagram.ChildElement;
import app.diagram.element.LaneElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.style.LaneStyle;
import app.workitem.transit.ModelElement2;

/** The figure of a lane of a pool of a process diagram: it holds the lane's tasks and data objects. */
public class LaneShape extends DiagramNode implements CanvasShape {

    public LaneShape(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    public LaneStyle getStyle() {
        return new LaneStyle(getChildElement());
    }

    /** The pool the lane lies in. */
    public ShapeContainer getContainer() {
        ChildElement pool = getChildElement() instanceof LaneElement ? ((LaneElement) getChildElement()).getPool() : null;
        SelectedShape figure = pool == null || getDiagramEditor() == null ? null : getDiagramEditor().figureOf(pool);
        return figure instanceof PoolShape ? (PoolShape) figure : null;
    }

    public void attach(DiagramNode node) {
        addShape(node);
    }

    /** Places the shape in the lane, where it stays on the diagram. */
    public void addShape(SelectedShape shape) {
        ChildElement child = shape.getChildElement();
        if (child != null && child != getChildElement()) {
            getChildElement().addChild(child);
        }
    }

    public void relayout() {
        layout();
    }

    /**
     * Lays the lane out in its pool: the pool's lanes are made as long as the pool, which grows to
     * hold them. The shapes placed in the lane are arranged by the caller's layout.
     */
    public void layout() {
        ShapeContainer pool = getContainer();
        if (pool instanceof PoolShape) {
            ((PoolShape) pool).fitLanes();
        }
    }
}
