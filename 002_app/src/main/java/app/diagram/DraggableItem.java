package app.diagram;

import javax.swing.Icon;

/** A palette entry that may be dragged onto a diagram: its name, icon and where it comes from. */
public interface DraggableItem extends DragItem {
    boolean isDraggable();

    String getName();

    Icon getIcon();

    /** The id of the entry the drag starts from. */
    String getOrigin();
}
