package app.shapes;

import java.awt.Rectangle;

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

    /** Grows the lane, and its pool, to hold the shapes placed in it. */
    public void layout() {
        ChildElement lane = getChildElement();
        Rectangle bounds = new Rectangle(lane.getX(), lane.getY(), lane.getWidth(), lane.getHeight());
        for (ChildElement child : lane.getChildren()) {
            bounds.add(new Rectangle(child.getX(), child.getY(), child.getWidth(), child.getHeight()));
        }
        if (bounds.width != lane.getWidth() || bounds.height != lane.getHeight()) {
            lane.setBounds(lane.getX(), lane.getY(), bounds.width, bounds.height);
            ShapeContainer pool = getContainer();
            if (pool instanceof PoolShape) {
                ((PoolShape) pool).fitLanes();
            }
        }
    }
}
