package app.storage;

/** The name an element has in a stored model (its naming extension), by the element's id. */
public class ExtensionEntry {

    private final String elementId;
    private final String value;

    ExtensionEntry(String elementId, String value) {
        this.elementId = elementId;
        this.value = value;
    }

    public String getElementId() {
        return elementId;
    }

    public String getValue() {
        return value;
    }
}
