package app.priromex;

/**
 * A shape type a diagram type's palette offers (app.priromex.DiagramType): an element type with,
 * where it has one, the stereotype of its kind ("boundary", "control", "entity"), shown in its
 * tool's tooltip, whether a placed shape shows its caption, and whether its tool shows an icon of
 * its own (else an icon selector picks one).
 */
public class NodeType extends ElementType {
    private final String stereotype;
    private boolean captionShown = true;
    private boolean iconShown = true;

    public NodeType(String shapeType, String diagramName) {
        this(shapeType, diagramName, null);
    }

    public NodeType(String shapeType, String diagramName, String stereotype) {
        super(shapeType, diagramName);
        this.stereotype = stereotype;
    }

    public void setId(int id) {
        setTypeId(id);
    }

    public String getStereotype() {
        return stereotype;
    }

    public boolean isCaptionShown() {
        return captionShown;
    }

    public void setCaptionShown(boolean captionShown) {
        this.captionShown = captionShown;
    }

    public boolean isIconShown() {
        return iconShown;
    }

    public void setIconShown(boolean iconShown) {
        this.iconShown = iconShown;
    }
}
