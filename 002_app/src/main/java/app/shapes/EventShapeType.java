package app.shapes;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

import app.view.Bounds;

/**
 * A node type drawn as an event: a box notched in on its left side and pointed on its right.
 */
public class EventShapeType extends ShapeType {
    public EventShapeType(String name) {
        super(name);
    }

    @Override
    protected Shape createShape(Bounds b) {
        return outline(b);
    }

    /** The event outline over the bounds' size. */
    public static Shape outline(Bounds b) {
        float w = b.getWidth();
        float h = b.getHeight();
        float d = Math.min(h / 2, w / 4);
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(w - d, 0);
        path.lineTo(w, h / 2);
        path.lineTo(w - d, h);
        path.lineTo(0, h);
        path.lineTo(d, h / 2);
        path.closePath();
        return path;
    }
}
