package app.layout;

import java.util.ArrayList;
import java.util.List;

/** Part of the page layout stand-in: template shapes laid out together. */
public class ShapeGroup {
    private final List<DiagramShape> shapes = new ArrayList<DiagramShape>();

    public void add(DiagramShape shape) {
        shapes.add(shape);
    }

    List<DiagramShape> getShapes() {
        return shapes;
    }
}
