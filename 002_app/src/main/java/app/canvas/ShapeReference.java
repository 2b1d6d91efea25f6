package app.canvas;

import javax.swing.Icon;

/** A palette entry that places a shape: its name is the shape type. */
public class ShapeReference extends ShapeEntry {

    public ShapeReference(String shapeType, Icon icon) {
        super(shapeType, icon);
    }
}
