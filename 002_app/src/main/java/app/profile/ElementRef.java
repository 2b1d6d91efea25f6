package app.profile;

/** A reference to a model element of the active model, by its id. */
public class ElementRef {

    private final String elementId;

    public ElementRef(String elementId) {
        this.elementId = elementId;
    }

    public String getElementId() {
        return elementId;
    }
}
