package app.diagram;

import app.workitem.transit.ModelElement2;

/**
 * Finds the diagram that shows an element among its project's diagrams.
 */
public final class DiagramLookup {

    private DiagramLookup() {
    }

    /**
     * The first diagram of the element's project that shows it; with anyView, where none shows
     * it, the diagram the element itself is (an element that is a diagram). Null where none.
     */
    public static Diagram findDiagram(ModelElement2 element, boolean anyView) {
        if (element.getModelRepository() == null || element.getModelRepository().getProject() == null) {
            return null;
        }
        for (Diagram diagram : element.getModelRepository().getProject().getDiagramSet().getDiagrams()) {
            if (diagram.presentationOf(element) != null) {
                return diagram;
            }
        }
        return anyView && element instanceof Diagram ? (Diagram) element : null;
    }
}
