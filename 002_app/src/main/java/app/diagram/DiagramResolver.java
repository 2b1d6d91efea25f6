package app.diagram;

import app.workitem.transit.ElementInfo;

/** The diagram of a use case: its details diagram, else the diagram that shows it. */
public final class DiagramResolver {

    private DiagramResolver() {
    }

    /** Null where the use case has neither; with anyView, a diagram showing the use case counts. */
    public static Diagram getDiagram(ElementInfo info, boolean anyView) {
        Diagram[] details = info.toSubDiagramArray();
        if (details != null && details.length > 0) {
            return details[0];
        }
        return anyView ? DiagramLookup.findDiagram(info, true) : null;
    }
}
