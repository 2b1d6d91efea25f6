package app.model;

import app.diagram.DraggableItem;

/** A palette entry that stands for a shape type: dragged or selected, it creates shapes of it. */
public interface ElementView extends DraggableItem, Selectable {
}
