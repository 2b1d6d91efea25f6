package app.layout;

import java.awt.Point;

import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;

/** Moves layout nodes and connectors on their diagram editor. */
public final class Shifter {

    /** The gap between a node and a node hung below it, at zoom 1. */
    static final int GAP = 40;

    private Shifter() {
    }

    /** Moves the node by dx, dy (onto the editor's grid when asked); its connectors follow. */
    public static void shiftNode(LayoutNode node, int dx, int dy, boolean snap) {
        node.applyBounds(node.getX() + dx, node.getY() + dy, node.getWidth(), node.getHeight(), snap, true);
        for (Object c : node.getConnections()) {
            ((Port) c).updateGeometry();
        }
    }

    /** Moves the connector by dx, dy (onto the editor's grid when asked). */
    public static void shiftConnector(Connector connector, int dx, int dy, boolean snap) {
        int x = connector.getX() + dx;
        int y = connector.getY() + dy;
        connector.setPosition(snap ? connector.snapX(x, false) : x, snap ? connector.snapY(y, false) : y);
    }

    /** Moves every shape on the editor by dx, dy; the connectors follow their shapes. */
    public static void shift(DiagramEditor editor, int dx, int dy) {
        for (Object item : editor.getDiagramItems()) {
            if (item instanceof SelectedShape && !(item instanceof Port)) {
                SelectedShape shape = (SelectedShape) item;
                shape.applyBounds(shape.getX() + dx, shape.getY() + dy, shape.getWidth(), shape.getHeight(), false, true);
            }
        }
        for (Object item : editor.getDiagramItems()) {
            if (item instanceof Port) {
                ((Port) item).updateGeometry();
            }
        }
    }

    /**
     * Hangs the child below the parent it was dropped into: centred under it, a gap (at the
     * editor's zoom) below its bottom, the connector between them fitted again.
     */
    public static void attach(LayoutNode parent, LayoutNode child, Connector connector) {
        int gap = (int) (GAP * parent.getScale());
        int x = Math.max(0, parent.getCenterX() - child.getWidth() / 2);
        shiftNode(child, x - child.getX(), parent.getBottom() + gap - child.getY(), true);
        connector.refresh();
    }

    /** Where the connector lies relative to the start of its line, the centre of its source. */
    public static Point offsetOf(Connector connector) {
        if (connector.getSource() == null) {
            return new Point(0, 0);
        }
        return new Point(connector.getX() - connector.getSource().getCenterX(),
                connector.getY() - connector.getSource().getCenterY());
    }
}
