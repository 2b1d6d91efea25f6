package app.palette;

import app.priromex.ElementType;

/**
 * A drawing tool of a palette (app.priromex.PaletteTool): the shape type it places, the namespace
 * (the diagram type) it is made under, its type code, and its place among the palette's tools.
 */
public class ToolEntry extends ElementType {
    private int index = -1;

    public ToolEntry(String shapeType, String namespace, int code) {
        super(shapeType, namespace);
        setTypeId(code);
    }

    /** The tool's place among the palette's tools: the builder puts it before those of a higher index. */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
