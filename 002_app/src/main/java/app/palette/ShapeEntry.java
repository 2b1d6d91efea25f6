package app.palette;

/** A shape a palette (app.priromex.PaletteTool) places, as a plain shape or through its drawing tools. */
public class ShapeEntry extends ToolEntry {

    public ShapeEntry(String shapeType, String namespace, int code) {
        super(shapeType, namespace, code);
    }
}
