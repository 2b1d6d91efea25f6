package app.shape;

import app.diagram.DiagramElement2;
import app.view.DiagramPane;

/**
 * Receives add and update events for one shape type through ShapeRegistry.
 */
public interface ShapeHandler<D extends DiagramElement2>
{

	void onAdd(D added, DiagramPane scrollPane);

	void onUpdate(D added, DiagramPane scrollPane);

}
