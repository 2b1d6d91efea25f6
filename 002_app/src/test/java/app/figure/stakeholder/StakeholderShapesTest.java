/*
 * Checks how shapes on an AlvoTorDiagram are drawn by building a diagram in a ModelRepository,
 * opening it in a DiagramEditor and painting a single figure into a transparent ARGB image, then
 * testing single pixels: alpha 0 where nothing was drawn, black for lines and white for the fill.
 * Every shape is 80 by 40 with a white fill, and paint() sets the line color to black, so the
 * colors are known. Several tests switch a diagram-wide show option and then the shape's own
 * option, repainting the same figure to check that the shape's own setting wins. One test checks
 * the influence connector and its strength caption; another opens a goal through the full
 * workbench.
 */
package app.figure.stakeholder;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.priromex.DiagramEditor;
import app.priromex.SelectedShape;
import app.workitem.transit.ModelRepository;

/** On a diagram's surface a motivation element's shape is drawn as its node type draws it. */
class StakeholderShapesTest {

    @Test
    void goalShapeHasCutCornersAndItsIconAndAPlainShapeStaysARectangle() {
        // Each test builds its own repository, so tests share no model state.
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        // The diagram type is set before any shapes are created on the diagram.
        diagram.setDiagramType("AlvoTorDiagram");
        // The x offsets keep the two shapes apart; both share y = 10 and the 80 by 40 size from
        // shape().
        ChildElement goal = shape(diagram, "AlvoTorGoal", 10);
        ChildElement plain = shape(diagram, "BPTask", 200);
        // Figures exist for lookup once fireOpened has run; figureOf searches the editor's nodes.
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();

        BufferedImage goalImage = paint(figureOf(surface, goal));
        // Shifting the ARGB value right by 24 leaves only the alpha; 0 means nothing was painted
        // at that corner.
        assertEquals(0, goalImage.getRGB(0, 0) >>> 24, "the corner is cut");
        // x = 40 is the middle of the 80-wide figure, so row 0 there lies on the top edge.
        assertEquals(Color.BLACK.getRGB(), goalImage.getRGB(40, 0), "the top edge");
        // (69, 10) lies in the upper right, where the goal draws its icon; for the plain shape the
        // same point is white.
        assertEquals(Color.BLACK.getRGB(), goalImage.getRGB(69, 10), "the goal's target icon");
        assertEquals(Color.WHITE.getRGB(), goalImage.getRGB(40, 30));

        BufferedImage plainImage = paint(figureOf(surface, plain));
        // The plain shape's corner is drawn, unlike the goal's cut corner.
        assertEquals(Color.BLACK.getRGB(), plainImage.getRGB(0, 0));
        assertEquals(Color.WHITE.getRGB(), plainImage.getRGB(69, 10));
    }

    @Test
    void requirementAndConstraintShowAsABoxOrAsTheirSymbolByTheDiagramsOptionOrTheirOwn() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        ChildElement requirement = shape(diagram, "AlvoTorRequirement", 10);
        ChildElement constraint = shape(diagram, "AlvoTorConstraint", 200);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();

        // as a box (the default): cut corners and a small parallelogram in the top right corner
        BufferedImage box = paint(figureOf(surface, requirement));
        // The default box form has a cut corner, like the goal.
        assertEquals(0, box.getRGB(0, 0) >>> 24, "the corner is cut");
        assertEquals(Color.BLACK.getRGB(), box.getRGB(70, 5), "the small parallelogram's top edge");
        assertEquals(Color.WHITE.getRGB(), box.getRGB(40, 30));

        // the diagram shows requirements as their symbol: one large parallelogram
        diagram.setShowRequirementOption(3);
        diagram.setShowConstraintOption(3);
        BufferedImage symbol = paint(figureOf(surface, requirement));
        // (5, 2) lies left of the parallelogram's slanted top side, so it stays transparent.
        assertEquals(0, symbol.getRGB(5, 2) >>> 24, "left of the slanted top");
        assertEquals(Color.BLACK.getRGB(), symbol.getRGB(40, 0), "the top edge");
        // (75, 36) lies right of the slanted bottom side.
        assertEquals(0, symbol.getRGB(75, 36) >>> 24, "right of the slanted bottom");
        assertEquals(Color.WHITE.getRGB(), symbol.getRGB(30, 20));
        // a constraint's symbol has a second slanted line inside
        BufferedImage constraintSymbol = paint(figureOf(surface, constraint));
        // For the requirement, (30, 20) is white fill; for the constraint, the same point is
        // black.
        assertEquals(Color.BLACK.getRGB(), constraintSymbol.getRGB(30, 20));

        // a shape's own option wins over the diagram's
        ((app.diagram.element.RequirementElement) requirement).setShowOption(2);
        assertEquals(0, paint(figureOf(surface, requirement)).getRGB(0, 0) >>> 24);
        assertEquals(Color.BLACK.getRGB(), paint(figureOf(surface, requirement)).getRGB(70, 5));
    }

    @Test
    void implementationEventShowsAsABoxOrAsItsSymbolByTheDiagramsOptionOrItsOwn() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        ChildElement event = shape(diagram, "AlvoTorImplementationEvent", 10);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();

        // as a box (the diagram's default), the event symbol small in its top right corner
        BufferedImage box = paint(figureOf(surface, event));
        // In box form the left middle of the figure is white fill; the symbol form leaves that
        // point transparent.
        assertEquals(Color.WHITE.getRGB(), box.getRGB(5, 20));
        // x = 79 is the last column of the 80-wide image.
        assertEquals(Color.BLACK.getRGB(), box.getRGB(79, 20), "the box's right edge");
        assertEquals(Color.BLACK.getRGB(), box.getRGB(64, 4), "the small symbol's top edge");

        // the diagram shows implementation events as their symbol: notched left, pointed right
        diagram.setShowImplementationEventOption(3);
        BufferedImage symbol = paint(figureOf(surface, event));
        // The notch cuts into the left side, so (5, 20) is left unpainted.
        assertEquals(0, symbol.getRGB(5, 20) >>> 24, "inside the notch");
        assertEquals(0, symbol.getRGB(78, 3) >>> 24, "beside the point");
        assertEquals(Color.BLACK.getRGB(), symbol.getRGB(40, 0), "the top edge");
        assertEquals(Color.WHITE.getRGB(), symbol.getRGB(40, 20));

        // a shape's own option wins over the diagram's
        ((app.diagram.element.ImplementationEventElement) event).setShowOption(2);
        // The box's fill returns at the point where the symbol left its notch.
        assertEquals(Color.WHITE.getRGB(), paint(figureOf(surface, event)).getRGB(5, 20));
    }

    @Test
    void technologyEventFollowsTheDiagramsTechnologyEventOptionAndItsOwn() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        ChildElement event = shape(diagram, "AlvoTorTechnologyEvent", 10);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();

        // The same (5, 20) probe used for the implementation event separates the box form from the
        // symbol form.
        assertEquals(Color.WHITE.getRGB(), paint(figureOf(surface, event)).getRGB(5, 20), "a box by default");
        diagram.setShowImplementationEventOption(3);
        // A technology event ignores the implementation-event option and follows only its own
        // diagram option.
        assertEquals(Color.WHITE.getRGB(), paint(figureOf(surface, event)).getRGB(5, 20), "another type's option");
        diagram.setShowTechnologyEventOption(3);
        assertEquals(0, paint(figureOf(surface, event)).getRGB(5, 20) >>> 24, "the symbol's notch");
        ((app.diagram.element.EventItem) event).setOption(2);
        assertEquals(Color.WHITE.getRGB(), paint(figureOf(surface, event)).getRGB(5, 20), "the shape's own option");
    }

    @Test
    void influenceIsAnArrowWithItsStrengthWhichFollowsTheRelationship() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        // The driver spans x 10 to 90 and the goal x 300 to 380, both y 10 to 50, so a line
        // between their centers runs along y = 30.
        ChildElement driver = shape(diagram, "AlvoTorDriver", 10);
        ChildElement goal = shape(diagram, "AlvoTorGoal", 300);
        // The connector shape and its model element are created separately and then linked, so
        // changing the relationship shows on the drawn line.
        app.diagram.DeployedObject influence = (app.diagram.DeployedObject) diagram.createShape("AlvoTorInfluence");
        app.workitem.transit.InfluenceModel relationship = (app.workitem.transit.InfluenceModel) model.createElement("AlvoTorInfluence");
        relationship.setStrength("++");
        influence.setModelElement(relationship);
        influence.setFrom(driver);
        influence.setTo(goal);
        // Added before the editor opens, so fireOpened builds a figure for the connector too.
        diagram.addElement(influence);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();
        SelectedShape line = null;
        // Keeps the last Port among the nodes; this diagram has only one connector.
        for (SelectedShape figure : surface.getNodes()) {
            if (figure instanceof app.priromex.Port) {
                line = figure;
            }
        }
        assertNotNull(line);

        BufferedImage strong = paint(line);
        // Subtracting the figure's origin turns diagram coordinates into image coordinates: 90 is
        // the driver's right edge, and 30 is the shapes' middle height.
        int inX = 90 - line.getX();
        int midY = 30 - line.getY();
        // Diagram x 200 lies midway between the shapes, where the line must be drawn.
        assertEquals(Color.BLACK.getRGB(), strong.getRGB(200 - line.getX(), midY), "the line between the shapes");
        // Three pixels left of the goal's edge at x 300, the arrow head leaves nonzero alpha.
        assertNotEquals(0, strong.getRGB(300 - line.getX() - 3, midY) >>> 24, "the arrow head at the goal");
        // Diagram x 70 lies inside the driver, where the line must not be drawn.
        assertEquals(0, strong.getRGB(inX - 20, midY) >>> 24, "no line inside the driver");
        // Ink above the line measures the caption, so comparing counts shows whether a strength is
        // written.
        int strongInk = ink(strong, midY);

        relationship.setStrength(null);
        int none = ink(paint(line), midY);
        // With no strength the count drops, so the caption is taken from the relationship at each
        // paint.
        assertTrue(none < strongInk, "the strength is no longer written");
        relationship.setStrength("--");
        assertTrue(ink(paint(line), midY) > none, "the new strength is written");
    }

    @Test
    void aGoalOnAnArchitectureDiagramTheWorkbenchOpensIsDrawnAsItsType() throws Exception {
        // This test runs through the full workbench, so every Swing step goes through onEdt.
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            app.diagram.DiagramHolder diagrams = context.getProject().getDiagramSet();
            ChildElement goal = app.chooser.OnEdt.onEdt(() -> {
                DiagramElement d = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Motivation", false, false);
                ChildElement g = shape(d, "AlvoTorGoal", 10);
                diagrams.openDiagram(d);
                return g;
            });
            DiagramEditor surface = app.chooser.OnEdt.onEdt(() -> app.chooser.Components.find(
                    context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), DiagramEditor.class));
            BufferedImage image = app.chooser.OnEdt.onEdt(() -> paint(figureOf(surface, goal)));
            assertEquals(0, image.getRGB(0, 0) >>> 24, "the corner is cut");
            assertEquals(Color.BLACK.getRGB(), image.getRGB(69, 10), "the goal's target icon");
        } finally {
            // The finally block disposes the window even when an assertion fails.
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /** The opaque pixels above the line: the caption's. */
    private static int ink(BufferedImage image, int lineY) {
        // Counts pixels with nonzero alpha across the full width in rows 0 up to lineY - 3;
        // stopping two rows short keeps the line's own pixels out of the count, e.g. a line at y =
        // 20 leaves rows 0 to 17.
        int count = 0;
        for (int y = 0; y < lineY - 2; y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) >>> 24 != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A white fill and the fixed 80 by 40 bounds at y = 10 are what the pixel checks assume; only
     * x varies.
     */
    private static ChildElement shape(DiagramElement diagram, String type, int x) {
        ChildElement shape = (ChildElement) diagram.createShape(type);
        shape.setBounds(x, 10, 80, 40);
        shape.setFillColor(Color.WHITE);
        diagram.addElement(shape);
        return shape;
    }

    /**
     * Matches by identity with the shape object and throws an AssertionError instead of returning
     * null.
     */
    private static SelectedShape figureOf(DiagramEditor surface, ChildElement shape) {
        for (SelectedShape figure : surface.getNodes()) {
            if (figure.getChildElement() == shape) {
                return figure;
            }
        }
        throw new AssertionError("no figure");
    }

    /**
     * Sets the figure's line color, so lines come out black in this and every later paint of that
     * figure.
     */
    private static BufferedImage paint(SelectedShape figure) {
        figure.setLineColor(Color.BLACK);
        // A new TYPE_INT_ARGB image starts fully transparent, which is why an untouched pixel
        // reads as alpha 0; it is sized to the figure, so probes use the figure's own coordinates.
        BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        figure.paint(g);
        g.dispose();
        return image;
    }
}
