package app.diff;

/** A model element the later revision holds and the earlier does not. */
public class ElementAddition extends ElementDiff {

    public ElementAddition(String elementId, String elementType) {
        super(elementId, elementType);
    }
}
