package app.diff;

/** A diagram the earlier revision holds and the later does not. */
public class DiagramRemoval extends DiagramDiff {

    public DiagramRemoval(String diagramId, String diagramType, String diagramName) {
        super(diagramId, diagramType, diagramName);
    }
}
