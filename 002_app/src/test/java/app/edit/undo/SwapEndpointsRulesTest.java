/*
 * Builds a diagram with two phases joined by a connector, opens it in a DiagramEditor at zoom
 * 1.25, and records a SwapEndpointsCommand. The test then swaps the two nodes by hand and checks
 * that undo restores the original positions and connector ends, and that redo swaps them again.
 * The undo history lives in the ApplicationContext singleton, which is reset after each test.
 */
package app.edit.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.workitem.transit.ModelRepository;

/**
 * The swap of two shapes placed on the diagram itself (no track to reorder), at a zoom: undo puts
 * them back where they were in the diagram's own units, redo swaps them again.
 */
class SwapEndpointsRulesTest {

    @AfterEach
    void clearHistory() {
        // The context is shared by the whole process, so without the reset this test's recorded
        // command would stay in the history for later tests.
        ApplicationContext.getInstance().reset();
    }

    @Test
    void shapesOnTheDiagramSwapAndComeBackAtTheZoom() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement a = (ChildElement) diagram.createShape("EAPhase");
        // These are unzoomed diagram coordinates. The checks after undo and redo compare against
        // 11, 13 and 107 even though the editor shows everything at 1.25.
        a.setBounds(11, 13, 50, 30);
        diagram.addElement(a);
        ChildElement b = (ChildElement) diagram.createShape("EAPhase");
        b.setBounds(107, 41, 50, 30);
        diagram.addElement(b);
        DeployedObject line = (DeployedObject) diagram.createShape("AlvoTorAccess");
        line.setFrom(a);
        line.setTo(b);
        diagram.addElement(line);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();
        surface.setZoom(1.25);
        Port port = null;
        // Keeps the last Port among the editor's nodes. The connector is the one node expected to
        // be a Port.
        for (SelectedShape node : surface.getNodes()) {
            if (node instanceof Port) {
                port = (Port) node;
            }
        }
        SelectedShape first = port.getFirstNode();
        SelectedShape second = port.getSecondNode();
        SwapEndpointsCommand command = new SwapEndpointsCommand(first, second);
        command.attach(port);
        command.configure(0, 1, port.getNodes());
        command.setTargets(null, null);
        // The command is recorded before the moves. The test performs the swap itself, so undo and
        // redo are the only steps that go through the command.
        ApplicationContext.getInstance().record(command);
        // The first node's location is saved before it moves, because it is the target for the
        // second node.
        java.awt.Point at = first.getLocation();
        first.beginUpdate();
        first.setLocation(second.getLocation());
        first.endUpdate();
        second.beginUpdate();
        second.setLocation(at);
        second.endUpdate();
        // Reversing the port's node order is what makes b the connector's source.
        port.setNodes(new SelectedShape[] {second, first});
        assertSame(b, line.getFrom());

        ApplicationContext.getInstance().undo();
        assertEquals(11, a.getX());
        assertEquals(13, a.getY());
        assertEquals(107, b.getX());
        assertSame(a, line.getFrom());
        ApplicationContext.getInstance().redo();
        assertSame(b, line.getFrom());
        // After redo, a again has b's old x of 107, and b has a's old y of 13.
        assertEquals(107, a.getX());
        assertEquals(13, b.getY());
    }
}
