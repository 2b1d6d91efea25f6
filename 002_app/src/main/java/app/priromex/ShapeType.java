package app.priromex;

/** An entry of the legend: the shape type a tool of the palette makes. */
public class ShapeType {

    private final String typeName;

    public ShapeType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
