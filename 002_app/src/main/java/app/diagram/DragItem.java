package app.diagram;

import app.priromex.ModelNode;

/**
 * The tool a diagram editor holds while the user drags or places a new shape: it makes the model
 * of the shape to create.
 */
public interface DragItem {
    ModelNode createDiagramModel();
}
