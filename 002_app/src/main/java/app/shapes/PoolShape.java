package app.shapes;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.canvas.CanvasShape;
import app.canvas.DiagramNode;
import app.canvas.ShapeContainer;
import app.diagram.ChildElement;
import app.diagram.element.LaneElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.style.PoolStyle;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ProcessElement;

/**
 * The figure of a pool of a process diagram: its lanes lie side by side across it, below its
 * header (horizontal: each lane a band as wide as the pool), or next to one another down it.
 */
public class PoolShape extends DiagramNode implements ShapeContainer {

    /** The width of the pool's caption band beside its lanes. */
    static final int HEADER = 30;
    static final int LANE_SIZE = 120;
    static final int MINIMUM_WIDTH = 600;
    static final int MINIMUM_HEIGHT = 150;

    private boolean enableMinimumSize = true;

    public PoolShape(DiagramEditor editor, ModelElement2 modelElement, ChildElement element, String key) {
        super(editor, modelElement, element, key);
    }

    public PoolStyle getStyle() {
        return new PoolStyle(getChildElement());
    }

    public boolean isEnableMinimumSize() {
        return enableMinimumSize;
    }

    public void setEnableMinimumSize(boolean enableMinimumSize) {
        this.enableMinimumSize = enableMinimumSize;
    }

    /** Whether the lanes are bands across the pool (a pool at least as wide as high). */
    public boolean isHorizontal() {
        ChildElement pool = getChildElement();
        return pool.getWidth() >= pool.getHeight();
    }

    public int getLaneCount() {
        return lanes().size();
    }

    /** The lane that shows the process element, or null. */
    public LaneShape findLane(ProcessElement element) {
        for (LaneShape lane : laneShapes()) {
            if (lane.getModelElement() == element) {
                return lane;
            }
        }
        return null;
    }

    /**
     * A new lane at the index among the lanes, its process element made in the pool's; the lanes
     * after it move on and the pool grows by the lane.
     */
    public LaneShape createLane(int index, boolean select, boolean withElement) {
        ChildElement pool = getChildElement();
        boolean horizontal = isHorizontal();
        List<ChildElement> lanes = lanes();
        index = Math.max(0, Math.min(index, lanes.size()));
        ChildElement lane = (ChildElement) pool.getDiagram().createShape(LaneElement.SHAPE_TYPE);
        if (withElement && getModelElement() != null) {
            lane.setModelElement(getModelElement().createChild(LaneElement.SHAPE_TYPE));
        }
        pool.addChild(lane);
        if (horizontal) {
            int y = index == 0 ? pool.getY() : lanes.get(index - 1).getY() + lanes.get(index - 1).getHeight();
            lane.setBounds(pool.getX() + HEADER, y, Math.max(pool.getWidth() - HEADER, MINIMUM_WIDTH - HEADER), LANE_SIZE);
            for (ChildElement after : lanes.subList(index, lanes.size())) {
                moveBy(after, 0, LANE_SIZE);
            }
        } else {
            int x = index == 0 ? pool.getX() : lanes.get(index - 1).getX() + lanes.get(index - 1).getWidth();
            lane.setBounds(x, pool.getY() + HEADER, LANE_SIZE, Math.max(pool.getHeight() - HEADER, MINIMUM_HEIGHT - HEADER));
            for (ChildElement after : lanes.subList(index, lanes.size())) {
                moveBy(after, LANE_SIZE, 0);
            }
        }
        fitLanes();
        DiagramEditor editor = getDiagramEditor();
        editor.loadDiagram();
        LaneShape shape = (LaneShape) editor.figureOf(lane);
        if (select) {
            editor.select(shape);
        }
        return shape;
    }

    /** Takes the size of its lanes (with its header), at least the minimum size while that is on. */
    public void pack() {
        ChildElement pool = getChildElement();
        int width = HEADER;
        int height = HEADER;
        for (ChildElement lane : lanes()) {
            width = Math.max(width, lane.getX() + lane.getWidth() - pool.getX());
            height = Math.max(height, lane.getY() + lane.getHeight() - pool.getY());
        }
        if (enableMinimumSize) {
            width = Math.max(width, MINIMUM_WIDTH);
            height = Math.max(height, MINIMUM_HEIGHT);
        }
        double zoom = getScale() <= 0 ? 1.0 : getScale();
        setSize((int) Math.round(width * zoom), (int) Math.round(height * zoom));
    }

    public void refreshView() {
        refresh();
    }

    public int getRightEdge() {
        return getX() + getWidth();
    }

    public int getBottomEdge() {
        return getY() + getHeight();
    }

    /** The lanes, in order across the pool. */
    public List<CanvasShape> getChildren() {
        return new ArrayList<CanvasShape>(laneShapes());
    }

    /** Grows the pool to hold its lanes, and makes its lanes as long as the pool. */
    void fitLanes() {
        ChildElement pool = getChildElement();
        boolean horizontal = isHorizontal();
        int right = pool.getX() + pool.getWidth();
        int bottom = pool.getY() + pool.getHeight();
        for (ChildElement lane : lanes()) {
            right = Math.max(right, lane.getX() + lane.getWidth());
            bottom = Math.max(bottom, lane.getY() + lane.getHeight());
        }
        pool.setBounds(pool.getX(), pool.getY(), right - pool.getX(), bottom - pool.getY());
        for (ChildElement lane : lanes()) {
            if (horizontal) {
                lane.setBounds(lane.getX(), lane.getY(), right - lane.getX(), lane.getHeight());
            } else {
                lane.setBounds(lane.getX(), lane.getY(), lane.getWidth(), bottom - lane.getY());
            }
        }
    }

    private static void moveBy(ChildElement element, int dx, int dy) {
        for (ChildElement child : element.getChildren()) {
            moveBy(child, dx, dy);
        }
        element.setBounds(element.getX() + dx, element.getY() + dy, element.getWidth(), element.getHeight());
    }

    private List<ChildElement> lanes() {
        List<ChildElement> lanes = new ArrayList<ChildElement>();
        for (ChildElement child : getChildElement().getChildren()) {
            if (child instanceof LaneElement) {
                lanes.add(child);
            }
        }
        boolean horizontal = isHorizontal();
        lanes.sort(Comparator.comparingInt(lane -> horizontal ? lane.getY() : lane.getX()));
        return lanes;
    }

    private List<LaneShape> laneShapes() {
        List<LaneShape> shapes = new ArrayList<LaneShape>();
        DiagramEditor editor = getDiagramEditor();
        for (ChildElement lane : lanes()) {
            SelectedShape figure = editor == null ? null : editor.figureOf(lane);
            if (figure instanceof LaneShape) {
                shapes.add((LaneShape) figure);
            }
        }
        return shapes;
    }
}
