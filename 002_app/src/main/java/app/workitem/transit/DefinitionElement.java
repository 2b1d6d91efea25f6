package app.workitem.transit;

/**
 * A definition that names the type of diagram its artifacts are drawn on.
 */
public interface DefinitionElement extends ModelElement2 {

    String getDiagramType();

    /** The viewpoint its diagrams are drawn in; null for none. */
    Viewpoint getViewpoint();

    void setViewpoint(Viewpoint viewpoint);
}
