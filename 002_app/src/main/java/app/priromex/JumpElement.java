package app.priromex;

import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.model.ModelItem;
import app.model.NamedElement;
import app.notation.TextLocation;
import app.workitem.transit.ModelElement2;

/**
 * A diagram met by a model walk, as the place a jump leads into: its jump type is its diagram type,
 * its targets the named model elements its shapes and connectors show.
 */
public class JumpElement extends ModelItem {

    private final Diagram diagram;

    public JumpElement(Diagram diagram) {
        super(null);
        this.diagram = diagram;
        setValue(NAME, diagram.getName());
    }

    public String getJumpType() {
        return diagram.getDiagramType();
    }

    /**
     * Shows the visitor each named model element of the diagram's shapes (visitEditable) and
     * connectors (visitEditableLink, with the connector's type), editable where the element may be
     * changed, found at the given location or, without one, at the shape's place in the diagram.
     */
    public void visitTargets(TextLocation at, ElementVisitor visitor) {
        DiagramElement2[] shapes = diagram.getDiagramElements();
        for (int i = 0; i < shapes.length; i++) {
            ModelElement2 element = shapes[i].getModelElement();
            if (isNamed(element)) {
                visitor.visitEditable(new NamedElement(element.getName()), element.getName(), element.canModify(),
                    at != null ? at : new TextLocation(diagram.getName(), i));
            }
        }
        DeployedObject[] connectors = diagram.getConnectors();
        for (int i = 0; i < connectors.length; i++) {
            ModelElement2 element = connectors[i].getModelElement();
            if (isNamed(element)) {
                visitor.visitEditableLink(element.getName(), new NamedElement(element.getName()), connectors[i].getShapeType(),
                    element.canModify(), at != null ? at : new TextLocation(diagram.getName(), shapes.length + i));
            }
        }
    }

    private static boolean isNamed(ModelElement2 element) {
        return element != null && element.getName() != null && !element.getName().isEmpty();
    }
}
