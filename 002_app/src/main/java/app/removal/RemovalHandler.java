/*
 * Static helpers: a diagram is removed through the holder it reports, and a shape or connector
 * through whichever of two removal calls its kind offers.
 */
package app.removal;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;

/** Takes diagrams out of their project and shapes and connectors off their diagrams. */
public final class RemovalHandler {

    private RemovalHandler() {
    }

    public static void removeDiagram(Diagram diagram) {
        diagram.getDiagramHolder().removeDiagram(diagram);
    }

    public static void removeElement(DiagramElement2 element) {
        // An element of neither kind is left as it is; both calls are passed null.
        if (element instanceof ChildElement) {
            ((ChildElement) element).remove(null);
        } else if (element instanceof DeployedObject) {
            ((DeployedObject) element).detach(null);
        }
    }
}
