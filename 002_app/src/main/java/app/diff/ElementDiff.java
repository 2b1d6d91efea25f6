package app.diff;

/** A change of a model element: its id and model type. */
public abstract class ElementDiff implements Change {

    private final String elementId;
    private final String elementType;

    ElementDiff(String elementId, String elementType) {
        this.elementId = elementId;
        this.elementType = elementType;
    }

    public String getElementId() {
        return elementId;
    }

    public String getElementType() {
        return elementType;
    }
}
