package app.priromex;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.project.Project;
import app.startup.Workbench;

/**
 * An architecture diagram's window offers the Implementation & Migration palette and the business,
 * application, technology and motivation layers' items: a click on an element type, then on the
 * diagram, places a shape of that type there.
 */
class AlvoTorPaletteTest {

    private ProjectContext context;
    private DiagramEditor surface;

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

    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** Opens an architecture diagram, clicks the palette button of the type, then the diagram at (120, 80). */
    private DiagramElement placeFromPalette(String type) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("AlvoTorDiagram", "Roadmap", false, false);
            diagrams.openDiagram(d);
            return d;
        });
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        surface = all(window, DiagramEditor.class).get(0);
        JToggleButton found = null;
        for (JToggleButton button : all(window, JToggleButton.class)) {
            if (type.equals(button.getName())) {
                found = button;
            }
        }
        JToggleButton typeButton = found;
        onEdt(() -> {
            for (java.awt.event.MouseListener l : typeButton.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(typeButton, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        assertSame(surface.findModel(type), surface.getDragItem());
        onEdt(() -> {
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, 120, 80, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        assertEquals(1, diagram.getChildElements().length);
        assertEquals(type, diagram.getChildElements()[0].getShapeType());
        assertEquals(120, diagram.getChildElements()[0].getX());
        assertNull(surface.getDragItem());
        return diagram;
    }


    /** Places the layer's item from the palette: its shape shows the model element created with it. */
    private ChildElement placeElement(String type) throws Exception {
        ChildElement shape = placeFromPalette(type).getChildElements()[0];
        assertEquals(type, shape.getModelElement().getModelType());
        return shape;
    }

    /** The shape's figure on the surface, painted as the surface paints it. */
    private int[] paint(ChildElement shape) throws Exception {
        return onEdt(() -> {
            SelectedShape figure = surface.figureOf(shape);
            figure.setLineColor(Color.BLACK);
            BufferedImage image = new BufferedImage(figure.getWidth(), figure.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            figure.paint(g);
            g.dispose();
            return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        });
    }

    /** The palette's items (issue 19 job 1) also create the model element the shape shows. */
    @Test
    void implementationAndMigrationItemCreatesItsElementAndShape() throws Exception {
        placeElement("AlvoTorGap");
    }

    @Test
    void applicationItemCreatesItsElementAndShape() throws Exception {
        placeElement("AlvoTorApplicationComponent");
    }

    /** The element and its shape are kept with the project. */
    @Test
    void businessItemCreatesItsElementAndShape(@TempDir java.nio.file.Path dir) throws Exception {
        ChildElement actor = placeElement("AlvoTorBusinessActor");
        java.io.File file = dir.resolve("palette.vpp").toFile();
        assertTrue(onEdt(() -> context.getProject().saveToProjectFile(file, null)));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        DiagramElement reopened = (DiagramElement) opened.getProjectModel().findElement(actor.getDiagram().getId());
        assertEquals(actor.getModelElement().getId(), reopened.getChildElements()[0].getModelElement().getId());
        assertEquals("AlvoTorBusinessActor", reopened.getChildElements()[0].getModelElement().getModelType());
    }

    /** A technology node's shape is drawn as the diagram's node option says (box, then symbol). */
    @Test
    void technologyItemCreatesItsElementAndAShapeFollowingTheDisplayOption() throws Exception {
        ChildElement node = placeElement("AlvoTorNode");
        int[] box = paint(node);
        ((DiagramElement) node.getDiagram()).setShowNodeOption(3);
        assertFalse(Arrays.equals(box, paint(node)));
    }

    @Test
    void motivationItemCreatesItsElementAndAShapeFollowingTheDisplayOption() throws Exception {
        ChildElement requirement = placeElement("AlvoTorRequirement");
        int[] box = paint(requirement);
        ((DiagramElement) requirement.getDiagram()).setShowRequirementOption(3);
        assertFalse(Arrays.equals(box, paint(requirement)));
    }
}
