/*
 * Forwards each drag gesture recognized on the tree to the owning TreeDragSource, which decides
 * whether a drag starts.
 */
package app.lantevo;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

class DragGestureHandler implements DragGestureListener {
    final TreeDragSource owner;

    DragGestureHandler(final TreeDragSource owner) {
        this.owner = owner;
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        this.owner.startDrag(dge);
    }
}
