package app.diff;

/** A diagram the later revision holds and the earlier does not. */
public class DiagramAddition extends DiagramDiff {

    public DiagramAddition(String diagramId, String diagramType, String diagramName) {
        super(diagramId, diagramType, diagramName);
    }
}
