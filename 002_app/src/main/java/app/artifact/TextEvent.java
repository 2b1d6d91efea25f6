package app.artifact;

/** A text artifact that a deliverable template's step asks for. */
public class TextEvent extends ArtifactEvent {

    public TextEvent(String label) {
        super(label);
    }
}
