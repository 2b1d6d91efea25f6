package app.alvotor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

import app.container.ContainerEditPart;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.workitem.transit.ModelRepository;

/**
 * The infrastructure service's grid (InfrastructureEditPart): shapes past its six cells go in rows
 * below; a service placed in it is laid out first only where nested services are asked for; restore
 * puts back every shape moved, the nested ones too.
 */
class InfrastructureLayoutRulesTest {

    private static final String SERVICE = "AlvoTorInfrastructureService";

    private static ChildElement shape(DiagramElement diagram, ChildElement parent, String type, int x, int y, int w, int h) {
        ChildElement shape = (ChildElement) diagram.createShape(type);
        shape.setBounds(x, y, w, h);
        if (parent == null) {
            diagram.addElement(shape);
        } else {
            parent.addChild(shape);
        }
        return shape;
    }

    private static Rectangle bounds(ChildElement shape) {
        return new Rectangle(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
    }

    @Test
    void shapesPastTheGridGoBelowAndNestedServicesAreLaidOutWhenAsked() {
        DiagramElement diagram = (DiagramElement) new ModelRepository().createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        ChildElement service = shape(diagram, null, SERVICE, 0, 0, 40, 40);
        ChildElement inner = shape(diagram, service, SERVICE, 500, 500, 40, 40);
        ChildElement innerNode = shape(diagram, inner, "AlvoTorNode", 900, 900, 30, 20);
        ChildElement[] nodes = new ChildElement[6];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = shape(diagram, service, "AlvoTorNode", 300 + i, 300, 30, 20);
        }
        ContainerEditPart part = (ContainerEditPart) new InfrastructureTool().createEditPart(null);
        part.attach(service);

        part.arrange(false);
        // the nested service is not laid out (its node moves with it); seven shapes, the seventh in a fourth row
        assertEquals(new Rectangle(410, 420, 30, 20), bounds(innerNode));
        assertEquals(new Rectangle(10, 20, 40, 40), bounds(inner));
        assertEquals(new Rectangle(10, 170, 30, 20), bounds(nodes[5]));
        assertEquals(new Rectangle(0, 0, 110, 220), bounds(service));

        part.restore();
        assertEquals(new Rectangle(500, 500, 40, 40), bounds(inner));
        assertEquals(new Rectangle(305, 300, 30, 20), bounds(nodes[5]));
        assertEquals(new Rectangle(0, 0, 40, 40), bounds(service));

        part.arrange(true);
        // the nested service first holds its node in its grid (and grows to it), then takes its cell
        assertEquals(new Rectangle(10, 20, 90, 50), bounds(inner));
        assertEquals(new Rectangle(20, 40, 30, 20), bounds(innerNode), "the node moves with its service");
        part.restore();
        assertEquals(new Rectangle(900, 900, 30, 20), bounds(innerNode));
        assertEquals(new Rectangle(500, 500, 40, 40), bounds(inner));
    }
}
