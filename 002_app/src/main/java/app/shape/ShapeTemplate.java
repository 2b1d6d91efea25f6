package app.shape;

import app.canvas.DiagramModel;
import app.priromex.SelectedShape;
import app.shapes.ShapeFactory;

/** The template of a shape type of a diagram (such as "BPTask"): it makes shapes of that type. */
public class ShapeTemplate implements ShapeFactory {

    private final String shapeType;

    public ShapeTemplate(String shapeType) {
        this.shapeType = shapeType;
    }

    public SelectedShape create(DiagramModel surface) {
        return surface.createShape(shapeType);
    }
}
