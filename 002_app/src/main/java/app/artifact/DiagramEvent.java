package app.artifact;

/** A diagram artifact that a deliverable template's step asks for, and its diagram type. */
public class DiagramEvent extends ArtifactEvent {

    public final String diagramType;

    public DiagramEvent(String label, String diagramType) {
        super(label);
        this.diagramType = diagramType;
    }
}
