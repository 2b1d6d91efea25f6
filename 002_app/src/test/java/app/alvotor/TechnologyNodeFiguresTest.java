/*
 * Opens AlvoTorDiagram diagrams in a DiagramEditor and checks how shapes are drawn. Each figure is
 * painted into a transparent image and chosen pixels are read: black is outline, white is fill,
 * and alpha 0 means nothing was drawn. The diagram-wide show options switch a shape between a box
 * and its symbol, and a shape's own option overrides the diagram's. A third test checks that an
 * access connector's arrowheads follow the read, write and undirected settings of its model
 * element.
 */
package app.alvotor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.DiagramEditor;
import app.workitem.transit.ModelRepository;

/**
 * The technology process, interaction and collaboration shapes and the access connectors of a
 * diagram (the node, system software, network box and network connector: AlvoTorPaletteTest, from
 * the workbench).
 */
public class TechnologyNodeFiguresTest {

    /**
     * These are packed ARGB values with full alpha, compared directly against what
     * BufferedImage.getRGB returns.
     */
    private static final int BLACK = Color.BLACK.getRGB();
    private static final int WHITE = Color.WHITE.getRGB();

    @Test
    void technologyProcessShapeShowsAsABoxOrAsItsArrowAsTheLayerMenuSays() {
        DiagramElement diagram = diagram();
        ChildElement process = box(diagram, "AlvoTorTechnologyProcess", 10);
        DiagramEditor surface = opened(diagram);

        diagram.setShowTechnologyProcessOption(2);
        // Pixel (0, 2) lies on the box's left edge, so the box form paints it black.
        assertEquals(BLACK, paint(surface, process).getRGB(0, 2), "Show as Box: the box's left edge");
        diagram.setShowTechnologyProcessOption(3);
        BufferedImage arrow = paint(surface, process);
        // The shift by 24 keeps only the alpha byte. An alpha of 0 means the symbol leaves the
        // spot above the shaft unpainted, while (0, 20), at half the 40-pixel height, is the
        // shaft's tail.
        assertEquals(0, arrow.getRGB(0, 2) >>> 24, "Show as Symbol: above the arrow's shaft");
        assertEquals(BLACK, arrow.getRGB(0, 20), "the shaft's tail");
        ((app.diagram.element.ProcessItem) process).setOption(2);
        assertEquals(BLACK, paint(surface, process).getRGB(0, 2), "the shape's own option");
    }

    @Test
    void interactionAndCollaborationShapesShowTheirSymbolsByTheirDiagramsOptions() {
        DiagramElement diagram = diagram();
        ChildElement interaction = box(diagram, "AlvoTorTechnologyInteraction", 10);
        ChildElement collaboration = box(diagram, "AlvoTorTechnologyCollaboration", 200);
        DiagramEditor surface = opened(diagram);

        // Pixel (39, 20) is near the middle of the 80 by 40 figure, so in the default box it is
        // white fill.
        assertEquals(WHITE, paint(surface, interaction).getRGB(39, 20), "a box by default");
        diagram.setShowTechnologyInteractionOption(3);
        BufferedImage halves = paint(surface, interaction);
        // The same middle pixel falls in the gap of the two-halves symbol and stays transparent.
        // Pixel (36, 20), just left of it, is the left half's outline.
        assertEquals(0, halves.getRGB(39, 20) >>> 24, "the gap between the two halves");
        assertEquals(BLACK, halves.getRGB(36, 20), "the left half's straight side");
        assertEquals(WHITE, halves.getRGB(20, 20), "inside the left half");

        // Pixel (79, 2) is at the top right: black on the default box's outline, and transparent
        // outside the two rings of the symbol.
        assertEquals(BLACK, paint(surface, collaboration).getRGB(79, 2), "a box by default");
        diagram.setShowTechnologyCollaborationOption(3);
        BufferedImage rings = paint(surface, collaboration);
        assertEquals(0, rings.getRGB(79, 2) >>> 24, "outside both rings");
        assertEquals(BLACK, rings.getRGB(0, 19), "the left ring's edge");
        assertEquals(WHITE, rings.getRGB(40, 20), "where the rings overlap");
        ((app.diagram.element.CollaborationItem) collaboration).setOption(2);
        // The collaboration's own option 2 overrides the diagram's 3, so the corner is black
        // again.
        assertEquals(BLACK, paint(surface, collaboration).getRGB(79, 2), "the shape's own option");
    }

    @Test
    void accessConnectorsArrowsFollowTheAccessRelationship() {
        DiagramElement diagram = diagram();
        // Both boxes are 80 wide and 40 high at y 10, at x 10 and x 300. The connector therefore
        // runs from x 90 (10 + 80) to x 300, at mid-height y 30 (10 + 20).
        ChildElement process = box(diagram, "AlvoTorBusinessProcess", 10);
        ChildElement object = box(diagram, "AlvoTorBusinessObject", 300);
        app.workitem.transit.AlvoTorAccessType access =
                (app.workitem.transit.AlvoTorAccessType) diagram.getModelRepository().createElement("AlvoTorAccess");
        // The connector is a diagram shape bound to the access model element; the arrowheads are
        // then checked against that element's flags.
        app.diagram.DeployedObject connector = (app.diagram.DeployedObject) diagram.createShape("AlvoTorAccess");
        connector.setModelElement(access);
        connector.setFrom(process);
        connector.setTo(object);
        diagram.addElement(connector);
        app.priromex.Port line = null;
        // Keeps the last figure that is a Port among the editor's nodes.
        for (app.priromex.SelectedShape figure : opened(diagram).getNodes()) {
            if (figure instanceof app.priromex.Port) {
                line = (app.priromex.Port) figure;
            }
        }
        assertNotNull(line);
        app.graph.Decorations heads = line.getFigureDecorations();
        // With no flags set, the access only reads: no head at the source, one head at the target.
        assertNull(heads.getSourceDecoration());
        assertNotNull(heads.getTargetDecoration(), "a read access points at what it reads");

        // The same Decorations object is read again after the change, so the test expects it to
        // update in place when the model element changes.
        access.setWritable(true);
        assertNotNull(heads.getSourceDecoration(), "read and write: a head at each end");
        line.setLineColor(Color.BLACK);
        BufferedImage image = new BufferedImage(line.getWidth(), line.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        line.paint(g);
        g.dispose();
        // The line's figure has its own origin, so the points on the line (y 30, ends at x 90 and
        // 300) are shifted by the figure's position. Pixels two inside each end and one above the
        // line must be painted.
        int midY = 30 - line.getY();
        assertNotEquals(0, image.getRGB(90 - line.getX() + 2, midY - 1) >>> 24, "the head at the source");
        assertNotEquals(0, image.getRGB(300 - line.getX() - 2, midY - 1) >>> 24, "the head at the target");

        // Marking the access undirected removes both heads, even though it is still writable.
        access.setModelPropertyAsBoolean("undirected", true);
        assertNull(heads.getSourceDecoration());
        assertNull(heads.getTargetDecoration());
    }

    /**
     * Adds an 80 by 40 shape at (x, 10) with white fill, so that in painted images white means
     * fill and transparent means nothing was drawn.
     */
    private static ChildElement box(DiagramElement diagram, String type, int x) {
        ChildElement shape = (ChildElement) diagram.createShape(type);
        shape.setBounds(x, 10, 80, 40);
        shape.setFillColor(Color.WHITE);
        diagram.addElement(shape);
        return shape;
    }

    /**
     * Every test reads figures from the editor only after fireOpened has been called on it.
     */
    private static DiagramEditor opened(DiagramElement diagram) {
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();
        return surface;
    }

    /** The shape's figure on the surface, painted as the surface paints it. */
    public static BufferedImage paint(DiagramEditor surface, ChildElement shape) {
        // Finds the figure whose child element is the given shape. It sets the figure's line
        // colour to black so outlines match BLACK, then paints it into an ARGB image the figure's
        // size; pixels the figure does not paint keep alpha 0.
        for (app.priromex.SelectedShape figure : surface.getNodes()) {
            if (figure.getChildElement() == shape) {
                figure.setLineColor(Color.BLACK);
                BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = image.createGraphics();
                figure.paint(g);
                g.dispose();
                return image;
            }
        }
        // A shape with no figure on the surface fails the calling test.
        throw new AssertionError("no figure");
    }

    /**
     * Each call uses a new ModelRepository, so tests share no model state.
     */
    private static DiagramElement diagram() {
        DiagramElement diagram = (DiagramElement) new ModelRepository().createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        return diagram;
    }
}
