package app.tab;

import app.diagram.Diagram;

/** Opens the diagrams a UeXceler tab links to (a sprint's, a user story's) in the workbench. */
public interface DiagramHelper {

    void openDiagram(Diagram diagram);

    /** The helper is no longer used: the windows it opened are left as they are. */
    void release();
}
