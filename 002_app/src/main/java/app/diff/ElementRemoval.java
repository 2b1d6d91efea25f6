package app.diff;

/** A model element the earlier revision holds and the later does not. */
public class ElementRemoval extends ElementDiff {

    public ElementRemoval(String elementId, String elementType) {
        super(elementId, elementType);
    }
}
