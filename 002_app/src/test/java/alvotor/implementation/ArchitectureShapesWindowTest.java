package alvotor.implementation;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.alvotor.TechnologyNodeFiguresTest;
import app.priromex.DiagramEditor;
import app.startup.Workbench;

/**
 * An architecture diagram opened in its window on the workbench draws each notation shape by its
 * type: the work package rounded, the plateau as three stacked boxes, the gap with its symbol, a
 * technology node with its 3D box icon.
 */
class ArchitectureShapesWindowTest {

    private static final int BLACK = Color.BLACK.getRGB();
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theDiagramWindowDrawsEachShapeAsItsTypeDraws() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Roadmap", false, false));
        ChildElement workPackage = shape(diagram, "AlvoTorWorkPackage", 10);
        ChildElement plateau = shape(diagram, "AlvoTorPlateau", 110);
        ChildElement gap = shape(diagram, "AlvoTorGap", 210);
        ChildElement node = shape(diagram, "AlvoTorNode", 310);
        onEdt(() -> {
            diagrams.openDiagram(diagram);
            return null;
        });
        DiagramEditor surface = find(context.getMainWindow().getDesktop().getSelectedFrame().getContentPane(), DiagramEditor.class);

        BufferedImage rounded = onEdt(() -> TechnologyNodeFiguresTest.paint(surface, workPackage));
        assertEquals(0, rounded.getRGB(1, 1) >>> 24, "outside the work package's rounded corner");
        assertEquals(BLACK, rounded.getRGB(40, 0), "its top edge");
        BufferedImage layers = onEdt(() -> TechnologyNodeFiguresTest.paint(surface, plateau));
        assertEquals(0, layers.getRGB(2, 2) >>> 24, "left of the plateau's top layer");
        assertEquals(BLACK, layers.getRGB(8, 4), "the top layer's left edge, 8 in");
        assertEquals(BLACK, layers.getRGB(0, 30), "the base layer's left edge");
        BufferedImage symbol = onEdt(() -> TechnologyNodeFiguresTest.paint(surface, gap));
        assertNotEquals(0, symbol.getRGB(61, 7) >>> 24, "the gap symbol's upper bar, past its circle");
        assertEquals(BLACK, onEdt(() -> TechnologyNodeFiguresTest.paint(surface, node)).getRGB(57, 16), "the node icon's front face");
    }

    private static ChildElement shape(DiagramElement diagram, String type, int x) throws Exception {
        return onEdt(() -> {
            ChildElement shape = (ChildElement) diagram.createShape(type);
            shape.setBounds(x, 10, 80, 40);
            shape.setFillColor(Color.WHITE);
            diagram.addElement(shape);
            return shape;
        });
    }

    private static <T> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
