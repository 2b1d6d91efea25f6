package app.artifact;

/** A diagram artifact that a deliverable template's step asks for. */
public class DiagramEvent extends ArtifactEvent {

    public DiagramEvent(String label) {
        super(label);
    }
}
