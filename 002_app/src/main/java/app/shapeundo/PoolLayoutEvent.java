package app.shapeundo;

import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.Map;

import app.diagram.ChildElement;
import app.history.UndoAction;
import app.priromex.SelectedShape;

/**
 * The bounds of a pool and of all the shapes in it, taken as its lanes and tasks are about to
 * change (opening) or once they have (closing); undo and redo swap them with the bounds the shapes
 * have then.
 */
public class PoolLayoutEvent extends UndoAction {

    private final boolean opening;
    private Map<ChildElement, Rectangle> bounds = new LinkedHashMap<ChildElement, Rectangle>();

    public PoolLayoutEvent(SelectedShape pool, boolean opening) {
        this.opening = opening;
        if (pool.getChildElement() != null) {
            take(pool.getChildElement(), bounds);
        }
    }

    private static void take(ChildElement element, Map<ChildElement, Rectangle> into) {
        into.put(element, new Rectangle(element.getX(), element.getY(), element.getWidth(), element.getHeight()));
        for (ChildElement child : element.getChildren()) {
            take(child, into);
        }
    }

    @Override
    public void swap() {
        Map<ChildElement, Rectangle> now = new LinkedHashMap<ChildElement, Rectangle>();
        for (Map.Entry<ChildElement, Rectangle> entry : bounds.entrySet()) {
            ChildElement element = entry.getKey();
            Rectangle r = entry.getValue();
            now.put(element, new Rectangle(element.getX(), element.getY(), element.getWidth(), element.getHeight()));
            element.setBounds(r.x, r.y, r.width, r.height);
        }
        bounds = now;
    }

    @Override
    public String getName() {
        return opening ? "Lay out pool" : "Pool laid out";
    }
}
