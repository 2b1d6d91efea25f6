package app.shapes;

import app.canvas.DiagramModel;
import app.priromex.SelectedShape;

/** Makes shapes of one kind on a surface. */
public interface ShapeFactory {

    SelectedShape create(DiagramModel surface);
}
