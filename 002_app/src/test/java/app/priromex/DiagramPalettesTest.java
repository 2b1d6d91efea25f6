/*
 * Drives the diagram palettes through the real workbench. Each test starts the application on the
 * event thread, then creates and opens a diagram. It finds the diagram's editor and the palette's
 * toggle buttons by searching the selected frame's component tree, matching on component name.
 * Clicks are simulated by calling the mouse listeners directly with synthetic events: place
 * selects a tool and then presses the editor at a point, and press presses a single figure. After
 * each test, close resets the application context and disposes the main window, so that the next
 * test starts from scratch.
 */
package app.priromex;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * The palettes of diagram types in their windows' toolbars: a communication diagram's
 * (CommunicationDiagramElements: lifelines and messages placed on the diagram, a message without
 * its caption, and two lifelines joined by a Link) and a basic diagram's freehand shapes
 * (ShapePalette).
 */
class DiagramPalettesTest {

    /**
     * Set by each test to the started workbench, so that close can dispose of its window; it stays
     * null if a test fails before the start.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            // The window is disposed on the event thread, as Swing components require.
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void paletteToolsPlaceLifelinesAndMessagesAndLinkTwoLifelines() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("CommunicationDiagram", "Order", false, false);
            diagrams.openDiagram(d);
            return d;
        });
        // Assumes the frame just opened is the selected one, and reads the palette and editor from
        // its content pane.
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        // Takes the first editor found in a depth-first search of the content pane.
        DiagramEditor surface = all(window, DiagramEditor.class).get(0);
        JToggleButton message = tool(window, "CommunicationMessage");
        assertNotNull(message.getIcon());
        // The boundary lifeline's tooltip starts with its stereotype in guillemets.
        assertTrue(tool(window, "BoundaryCommunicationLifeLine").getToolTipText().startsWith("\u00abboundary\u00bb"));

        place(surface, tool(window, "CommunicationLifeLine"), 40, 40);
        place(surface, tool(window, "CommunicationLifeLine"), 240, 40);
        place(surface, message, 140, 120);
        // Child elements come back in the order they were placed: two lifelines first, then the
        // message at index 2.
        ChildElement[] shapes = diagram.getChildElements();
        assertEquals(3, shapes.length);
        // A lifeline keeps its caption, while a placed message has its caption hidden.
        assertFalse(shapes[0].isHideCaption());
        assertEquals("CommunicationMessage", shapes[2].getShapeType());
        assertTrue(shapes[2].isHideCaption());

        // Link: a click on one lifeline, then on the other, joins them
        onEdt(() -> {
            // The link tool is selected with doClick rather than through place, and press runs
            // here because press does not switch to the event thread itself.
            tool(window, "InteractionLifeLineLink").doClick();
            press(surface.figureOf(shapes[0]));
            press(surface.figureOf(shapes[1]));
            return null;
        });
        // The connector is read on the event thread, after the two presses have been handled.
        DeployedObject link = onEdt(() -> (DeployedObject) diagram.getConnectors()[0]);
        assertEquals("InteractionLifeLineLink", link.getShapeType());
        assertSame(shapes[0], link.getFrom());
        assertSame(shapes[1], link.getTo());
        assertNotNull(surface.figureOf(link));
    }

    @Test
    void aBasicDiagramsFreehandPalettePlacesItsShapes() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("FreehandDiagram", "Sketch", false, false);
            diagrams.openDiagram(d);
            return d;
        });
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        DiagramEditor surface = all(window, DiagramEditor.class).get(0);
        JToggleButton ellipse = tool(window, "SEEllipse");
        // The freehand tools sit in a toolbar named "Freehand".
        assertEquals("Freehand", ((javax.swing.JToolBar) ellipse.getParent()).getName());
        place(surface, ellipse, 30, 30);
        place(surface, tool(window, "HexagonShapeEditorShape"), 150, 30);
        ChildElement[] shapes = diagram.getChildElements();
        assertEquals(2, shapes.length);
        assertEquals("SEEllipse", shapes[0].getShapeType());
        assertEquals("HexagonShapeEditorShape", shapes[1].getShapeType());
        // The shape keeps the x coordinate it was pressed at, 150, with no offset applied.
        assertEquals(150, shapes[1].getX());
    }

    /**
     * Sends a click to every listener of the tool at point (3, 3), then a button-1 press to every
     * listener of the editor at (x, y). Because the listeners are called directly rather than
     * through the event queue, the shape exists as soon as this returns.
     */
    private static void place(DiagramEditor surface, JToggleButton tool, int x, int y) throws Exception {
        onEdt(() -> {
            for (java.awt.event.MouseListener l : tool.getMouseListeners()) {
                l.mouseClicked(new MouseEvent(tool, MouseEvent.MOUSE_CLICKED, 0L, 0, 3, 3, 1, false, MouseEvent.BUTTON1));
            }
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1));
            }
            return null;
        });
    }

    /**
     * Presses at (5, 5) in the figure's own coordinates. It does not switch threads, so callers
     * must already be on the event thread.
     */
    private static void press(Component figure) {
        for (java.awt.event.MouseListener l : figure.getMouseListeners()) {
            l.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    /**
     * Returns the first toggle button whose component name matches. Buttons without a name are
     * skipped, because equals is called on the wanted name. It fails with an AssertionError
     * carrying the name if nothing matches.
     */
    private static JToggleButton tool(Container window, String name) {
        for (JToggleButton button : all(window, JToggleButton.class)) {
            if (name.equals(button.getName())) {
                return button;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Collects matches depth-first in component order, with each parent listed before its
     * children; the root itself is never checked.
     */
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
}
