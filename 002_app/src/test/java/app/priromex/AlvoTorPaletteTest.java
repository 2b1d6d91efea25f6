package app.priromex;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * An architecture diagram's window offers the Implementation & Migration palette: a click on an
 * element type, then on the diagram, places a shape of that type there.
 */
class AlvoTorPaletteTest {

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
        DiagramEditor surface = all(window, DiagramEditor.class).get(0);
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

    @Test
    void paletteButtonPlacesItsElementTypeOnTheDiagram() throws Exception {
        placeFromPalette("AlvoTorGap");
    }

    /** The application layer's items (issue 19 job 1) also create the model element the shape shows. */
    @Test
    void applicationItemCreatesItsElementAndShape() throws Exception {
        DiagramElement diagram = placeFromPalette("AlvoTorApplicationComponent");
        assertEquals("AlvoTorApplicationComponent", diagram.getChildElements()[0].getModelElement().getModelType());
    }
}
