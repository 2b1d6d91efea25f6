package app.priromex;

/**
 * An element type a diagram's palette offers: the shape type it places, the diagram type it is
 * offered on, its type id and its description (the palette button's tooltip).
 */
public class ElementType {
    private final String shapeType;
    private final String diagramType;
    private int typeId;
    private String description;

    public ElementType(String shapeType, String diagramType) {
        this.shapeType = shapeType;
        this.diagramType = diagramType;
    }

    public String getShapeType() {
        return shapeType;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
