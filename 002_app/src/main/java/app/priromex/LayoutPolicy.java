package app.priromex;

import app.view.Bounds;
import app.view.Owner;
import app.view.ViewHandler;
import app.view.ViewItem;

/**
 * How a figure (the item) places a figure laid out in it: by default the inner figure is kept
 * inside the item. Its mode is the connection mode of the layout (8 nests figures into a
 * container figure).
 */
public class LayoutPolicy extends ViewHandler {
    private final ViewItem item;
    private final Owner owner;

    public LayoutPolicy(ViewItem item, Owner owner) {
        this.item = item;
        this.owner = owner;
    }

    /** Keeps the target, a figure placed in the item on the same owner, within the item's bounds. */
    protected void layoutItem(ViewItem target) {
        if (!(target instanceof Bounds) || !(item instanceof Bounds) || target.getOwner() != owner
                || ((Bounds) target).getParentShape() != item) {
            return;
        }
        Bounds inner = (Bounds) target;
        Bounds outer = (Bounds) item;
        int x = Math.max(0, Math.min(inner.getX(), outer.getWidth() - inner.getWidth()));
        int y = Math.max(0, Math.min(inner.getY(), outer.getHeight() - inner.getHeight()));
        inner.setLocation(x, y);
    }

    /** The layout's connection mode (the handler's mode). */
    protected int getConnectionMode() {
        return getMode();
    }
}
