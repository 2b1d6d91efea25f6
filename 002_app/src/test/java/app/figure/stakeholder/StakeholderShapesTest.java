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
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        diagram.setDiagramType("AlvoTorDiagram");
        ChildElement goal = shape(diagram, "AlvoTorGoal", 10);
        ChildElement plain = shape(diagram, "BPTask", 200);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        surface.fireOpened();

        BufferedImage goalImage = paint(figureOf(surface, goal));
        assertEquals(0, goalImage.getRGB(0, 0) >>> 24, "the corner is cut");
        assertEquals(Color.BLACK.getRGB(), goalImage.getRGB(40, 0), "the top edge");
        assertEquals(Color.BLACK.getRGB(), goalImage.getRGB(69, 10), "the goal's target icon");
        assertEquals(Color.WHITE.getRGB(), goalImage.getRGB(40, 30));

        BufferedImage plainImage = paint(figureOf(surface, plain));
        assertEquals(Color.BLACK.getRGB(), plainImage.getRGB(0, 0));
        assertEquals(Color.WHITE.getRGB(), plainImage.getRGB(69, 10));
    }

    private static ChildElement shape(DiagramElement diagram, String type, int x) {
        ChildElement shape = (ChildElement) diagram.createShape(type);
        shape.setBounds(x, 10, 80, 40);
        shape.setFillColor(Color.WHITE);
        diagram.addElement(shape);
        return shape;
    }

    private static SelectedShape figureOf(DiagramEditor surface, ChildElement shape) {
        for (SelectedShape figure : surface.getNodes()) {
            if (figure.getChildElement() == shape) {
                return figure;
            }
        }
        throw new AssertionError("no figure");
    }

    private static BufferedImage paint(SelectedShape figure) {
        figure.setLineColor(Color.BLACK);
        BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        figure.paint(g);
        g.dispose();
        return image;
    }
}
