package app.links;

/** A path into a linked project: the link (the linked project's name) and the element's path there. */
public class ReferencedName {

    private final String referenceId;
    private final String elementPath;

    ReferencedName(String referenceId, String elementPath) {
        this.referenceId = referenceId;
        this.elementPath = elementPath;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getElementPath() {
        return elementPath;
    }
}
