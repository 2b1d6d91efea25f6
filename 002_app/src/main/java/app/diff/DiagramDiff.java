/*
 * Holds the id, type and name of a diagram that changed between two revisions; additions and
 * removals extend it, and its package-private constructor keeps subclasses within this package.
 */
package app.diff;

/** A change of a diagram: its id, diagram type and name. */
public abstract class DiagramDiff implements Change {

    private final String diagramId;
    private final String diagramType;
    private final String diagramName;

    DiagramDiff(String diagramId, String diagramType, String diagramName) {
        this.diagramId = diagramId;
        this.diagramType = diagramType;
        this.diagramName = diagramName;
    }

    public String getDiagramId() {
        return diagramId;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public String getDiagramName() {
        return diagramName;
    }
}
