/*
 * Checks the DiagramEditor surface against a DiagramElement built in a plain ModelRepository, with
 * no window. After fireOpened the surface holds one SelectedShape per shape and a Port per
 * connector. It follows later adds, moves, restyles and removals, scales every figure by its zoom,
 * and turns a mouse drag into a single undoable edit. Each test builds its own model and diagram,
 * opens the surface, then drives it either through the model or through mouse events sent straight
 * to a figure. The ApplicationContext singleton's undo history is shared state, so the after-each
 * hook resets it.
 */
package app.priromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** A diagram's editing surface, once open, shows its shapes and connectors at the diagram's zoom. */
class DiagramSurfaceTest {

    /**
     * Runs after every test, so undo entries from one test cannot change the undo count that the
     * drag test checks.
     */
    @AfterEach
    void clearHistory() {
        ApplicationContext.getInstance().reset();
    }

    /**
     * Sends a left-button event of the given id (press, drag or release) to the figure itself, so
     * x and y are in the figure's own coordinates, not the surface's.
     */
    private static void mouse(SelectedShape figure, int id, int x, int y) {
        figure.dispatchEvent(new MouseEvent(figure, id, 0L, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void surfaceFollowsShapesAddedMovedAndRemovedWhileOpen() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement a = (ChildElement) diagram.createShape("EAPhase");
        a.setBounds(10, 10, 50, 30);
        diagram.addElement(a);
        // The surface gets a null first argument and is opened before the count is read; the shape
        // added before opening already gives one node.
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();
        assertEquals(1, surface.getNodes().size());

        // Shapes and a connector added after opening are picked up without another fireOpened: two
        // shapes plus one connector make 3 nodes.
        ChildElement b = (ChildElement) diagram.createShape("EAPhase");
        b.setBounds(100, 10, 50, 30);
        diagram.addElement(b);
        DeployedObject line = (DeployedObject) diagram.createShape("AlvoTorAccess");
        line.setFrom(a);
        line.setTo(b);
        diagram.addElement(line);
        assertEquals(3, surface.getNodes().size());

        // Moving and recolouring the model shape updates its existing figure; at the default zoom
        // the figure's bounds equal the shape's, (40, 70, 50, 30).
        a.setLocation(40, 70);
        a.setFillColor(Color.PINK);
        SelectedShape figure = null;
        // The figure is found by identity against the model shape; getChildElement links each
        // figure back to its shape.
        for (SelectedShape node : surface.getNodes()) {
            if (node.getChildElement() == a) {
                figure = node;
            }
        }
        assertEquals(new Rectangle(40, 70, 50, 30), figure.getBounds());
        assertEquals(Color.PINK, figure.getFillPaint());

        // Removing b also drops the connector ending at it, and a keeps the same figure object
        // rather than a rebuilt one.
        diagram.removeChild(b);
        // the shape goes, and the connector that ended at it with it
        assertEquals(1, surface.getNodes().size());
        assertSame(figure, surface.getNodes().iterator().next());
    }

    @Test
    void draggedShapeReachesTheDiagramAtTheZoomAsOneEdit() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement a = (ChildElement) diagram.createShape("EAPhase");
        a.setBounds(10, 10, 50, 30);
        diagram.addElement(a);
        ChildElement b = (ChildElement) diagram.createShape("EAPhase");
        b.setBounds(200, 10, 50, 30);
        diagram.addElement(b);
        DeployedObject line = (DeployedObject) diagram.createShape("AlvoTorAccess");
        line.setFrom(a);
        line.setTo(b);
        diagram.addElement(line);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        // The zoom is set before opening, so figures are created already scaled: a's (10, 10, 50,
        // 30) becomes (20, 20, 100, 60).
        surface.setZoom(2.0);
        surface.fireOpened();
        SelectedShape figure = null;
        Port connector = null;
        for (SelectedShape node : surface.getNodes()) {
            if (node instanceof Port) {
                connector = (Port) node;
            } else if (node.getChildElement() == a) {
                figure = node;
            }
        }

        // A press at (5, 5) inside the figure selects it before any drag.
        mouse(figure, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(surface.getSelection().contains(figure));
        // The drag moves the pointer by (40, 100) screen pixels, so the figure goes from (20, 20)
        // to (60, 120); divided by the zoom 2.0 the model moves by (20, 50), from (10, 10) to (30,
        // 60).
        mouse(figure, MouseEvent.MOUSE_DRAGGED, 45, 105);
        mouse(figure, MouseEvent.MOUSE_RELEASED, 45, 105);

        assertEquals(new Rectangle(60, 120, 100, 60), figure.getBounds());
        assertEquals(30, a.getX());
        assertEquals(60, a.getY());
        // The connector's bounds still contain the moved figure's centre, so the connector
        // followed the drag.
        assertTrue(connector.getBounds().contains(figure.getCenterX(), figure.getCenterY()));
        ApplicationContext history = ApplicationContext.getInstance();
        // The press, drag and release together leave exactly one undo entry.
        assertEquals(1, history.getUndoCount());

        // a press and release without a drag records nothing
        mouse(figure, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(figure, MouseEvent.MOUSE_RELEASED, 5, 5);
        assertEquals(1, history.getUndoCount());
    }

    @Test
    void openedSurfaceShowsShapesNestedShapesAndConnectors() {
        // The lane shape is nested under the phase shape with addChild, not added to the diagram,
        // yet it still gets its own figure.
        ModelRepository model = new ModelRepository();
        ModelElement2 phase = model.createElement("EAPhase");
        phase.setName("Plan");
        ModelElement2 lane = model.createElement("EALane");
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("ActivityDiagram");
        ChildElement phaseShape = (ChildElement) diagram.createShape("EAPhase");
        phaseShape.setModelElement(phase);
        phaseShape.setBounds(10, 20, 300, 200);
        phaseShape.setFillColor(Color.YELLOW);
        diagram.addElement(phaseShape);
        ChildElement laneShape = (ChildElement) diagram.createShape("EALane");
        laneShape.setModelElement(lane);
        laneShape.setBounds(30, 40, 100, 50);
        phaseShape.addChild(laneShape);
        DeployedObject line = (DeployedObject) diagram.createShape("AlvoTorAccess");
        line.setFrom(phaseShape);
        line.setTo(laneShape);
        diagram.addElement(line);

        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.setZoom(2.0);
        surface.fireOpened();

        // Three nodes: the outer shape, the nested shape and the connector.
        assertEquals(3, surface.getNodes().size());
        SelectedShape phaseFigure = null;
        SelectedShape laneFigure = null;
        Port connector = null;
        for (SelectedShape figure : surface.getNodes()) {
            if (figure instanceof Port) {
                connector = (Port) figure;
            } else if (figure.getChildElement() == phaseShape) {
                phaseFigure = figure;
            } else if (figure.getChildElement() == laneShape) {
                laneFigure = figure;
            }
        }
        // At zoom 2.0 the outer (10, 20, 300, 200) becomes (20, 40, 600, 400) and the nested (30,
        // 40, 100, 50) becomes (60, 80, 200, 100), so the nested shape's bounds are used as
        // surface coordinates, not as offsets from its parent.
        assertEquals(new Rectangle(20, 40, 600, 400), phaseFigure.getBounds());
        assertEquals(new Rectangle(60, 80, 200, 100), laneFigure.getBounds());
        // The connector's ends are the figures, not the model shapes.
        assertSame(phaseFigure, connector.getSource());
        assertSame(laneFigure, connector.getTarget());
        // the inner shape is drawn over the outer one
        assertTrue(surface.getComponentZOrder(laneFigure) < surface.getComponentZOrder(phaseFigure));

        // Changing the zoom after opening rescales the existing figures at once.
        surface.setZoom(1.0);
        assertEquals(new Rectangle(30, 40, 100, 50), laneFigure.getBounds());

        // Sizing to the preferred size lets paint cover every figure. Pixel (250, 200) lies in the
        // outer shape (x 10 to 310, y 20 to 220) but outside the lane (x 30 to 130, y 40 to 90),
        // so it shows the yellow fill; pixel (80, 65) lies in the lane, drawn over that fill.
        surface.setSize(surface.getPreferredSize());
        BufferedImage image = new BufferedImage(surface.getWidth(), surface.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        surface.paint(g);
        g.dispose();
        assertEquals(Color.YELLOW.getRGB(), image.getRGB(250, 200));
        assertNotEquals(Color.YELLOW.getRGB(), image.getRGB(80, 65));
    }
}
