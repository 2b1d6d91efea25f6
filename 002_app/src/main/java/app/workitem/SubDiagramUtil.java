package app.workitem;

import app.diagram.SubDiagram;
import app.workitem.transit.ContainerElement;
import app.workitem.transit.ModelElement2;

/** Where a business process sub diagram sits in the model. */
public final class SubDiagramUtil {
    private SubDiagramUtil() {
    }

    /** The nearest container element from the diagram's owning element up; null where there is none. */
    public static ContainerElement findParentElement(SubDiagram diagram, boolean resolve) {
        for (ModelElement2 e = diagram.getModelElement(resolve); e != null; e = e.getParent()) {
            if (e instanceof ContainerElement) {
                return (ContainerElement) e;
            }
        }
        return null;
    }
}
