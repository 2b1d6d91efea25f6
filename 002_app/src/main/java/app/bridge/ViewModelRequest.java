package app.bridge;

import app.diagram.DiagramHolder;
import app.workitem.transit.ModelElement2;

/**
 * A request for the view model of elements: the diagrams of the diagram set that show them,
 * optionally only those of a diagram type and a name pattern, with or without their sub diagrams
 * and closed ones.
 */
public class ViewModelRequest {

    public final ModelElement2[] keys;

    public final DiagramHolder diagrams;

    public final String diagramType;

    public final String namePattern;

    public final boolean includeSubDiagrams;

    public final boolean openOnly;

    public ViewModelRequest(ModelElement2[] keys, DiagramHolder diagrams, String diagramType, String namePattern,
            boolean includeSubDiagrams, boolean openOnly) {
        this.keys = keys;
        this.diagrams = diagrams;
        this.diagramType = diagramType;
        this.namePattern = namePattern;
        this.includeSubDiagrams = includeSubDiagrams;
        this.openOnly = openOnly;
    }
}
