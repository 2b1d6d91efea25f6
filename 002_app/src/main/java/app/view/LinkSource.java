package app.view;

/** The shape a connector was drawn from: its figure on the editor and its shape type. */
public class LinkSource {

    private final Bounds parent;
    private final String shapeType;

    public LinkSource(Bounds parent, String shapeType) {
        this.parent = parent;
        this.shapeType = shapeType;
    }

    /** The shape's figure. */
    public Bounds getParent() {
        return parent;
    }

    /** The surface the shape's figure lies on; null for a figure on none. */
    public Owner getOwner() {
        return parent == null ? null : parent.getOwner();
    }

    public String getShapeType() {
        return shapeType;
    }
}
