package app.artifact;

/**
 * A form artifact that a deliverable template's step asks for, with the artifacts (sub-diagrams)
 * the form holds.
 */
public class ElementEvent extends ArtifactEvent {

    private final ArtifactEvent[] elements;

    public ElementEvent(String label, ArtifactEvent[] elements) {
        super(label);
        this.elements = elements;
    }

    /** The artifacts the form holds; null when it holds none. */
    public ArtifactEvent[] getElements() {
        return elements;
    }
}
