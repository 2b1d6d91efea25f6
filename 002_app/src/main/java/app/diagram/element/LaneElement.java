package app.diagram.element;

import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.diagram.DiagramElement2;
import app.diagram.Lane;

/** A lane of a business process diagram: it lies in a pool and holds the lane's shapes. */
public class LaneElement extends ChildElement implements Lane {

    public static final String SHAPE_TYPE = "BPLane";

    public LaneElement() {
        super(SHAPE_TYPE);
    }

    /** The pool the lane lies in (through any lanes it is nested in), or null. */
    public PoolElement getPool() {
        ChildContainer container = getContainer();
        while (container instanceof ChildElement && !(container instanceof PoolElement)) {
            container = ((ChildElement) container).getContainer();
        }
        return (PoolElement) (container instanceof PoolElement ? container : null);
    }

    public String getLaneId() {
        return getId();
    }

    /** Places the shape in the lane; a connector stays on the diagram. */
    public void addElement(DiagramElement2 element) {
        if (element instanceof ChildElement) {
            addChild((ChildElement) element);
        }
    }
}
