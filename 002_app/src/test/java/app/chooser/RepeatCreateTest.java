/*
 * Checks Repeat Create on use case diagrams. A shape is placed by selecting its palette model on
 * the editing surface and sending one mouse press. The Edit menu's listeners are then told the
 * menu was selected, so the item updates its text and enabled state before they are read. A second
 * test repeats a connector: it keeps the last connector's source shape, takes a new target, and is
 * disabled once the diagram is locked.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.diagram.Diagram;
import app.startup.Workbench;

/**
 * Edit > Repeat Create (RepeatCreateAction) takes the palette entry of the shape last placed on a
 * diagram of the active diagram's type again, named after it; the next click places another.
 */
class RepeatCreateTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Only the main window is disposed here.
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });
    }

    @Test
    void theLastShapesToolIsTakenAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        // editors is the app.chooser DiagramEditor; the surface below is a different type with the
        // same simple name, from app.priromex.
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        Diagram uses = onEdt(() -> {
            Diagram made = context.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Uses", false, false);
            editors.openDiagram(made);
            return made;
        });
        app.priromex.DiagramEditor surface = editors.getActiveSurface();
        onEdt(() -> {
            // Selects the UseCase palette model and then clicks, which places one use case.
            surface.select(surface.findModel("UseCase"));
            click(surface, 40, 40);
            return null;
        });
        assertEquals(1, uses.getDiagramElements().length);

        JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
        JMenuItem repeat = onEdt(() -> {
            // Calls menuSelected with a null event, as opening the menu would, so the items update
            // their state.
            for (javax.swing.event.MenuListener l : edit.getMenuListeners()) {
                l.menuSelected(null);
            }
            for (int i = 0; i < edit.getItemCount(); i++) {
                // Found by its component name, since its shown text changes to name the shape.
                if (edit.getItem(i) != null && "Repeat Create Shape".equals(edit.getItem(i).getName())) {
                    return edit.getItem(i);
                }
            }
            return null;
        });
        assertTrue(repeat.isEnabled());
        assertEquals("Repeat Create Use Case", repeat.getText());
        onEdt(() -> {
            // The click takes the use case tool again, so the next press on the surface places a
            // second one.
            repeat.doClick();
            click(surface, 200, 40);
            return null;
        });
        assertEquals(2, uses.getDiagramElements().length);

        // a read-only diagram repeats nothing
        onEdt(() -> {
            // After the surface turns read-only, the menu listeners run again and the item turns
            // off.
            surface.setReadOnly(true);
            for (javax.swing.event.MenuListener l : edit.getMenuListeners()) {
                l.menuSelected(null);
            }
            return null;
        });
        assertFalse(repeat.isEnabled());
    }

    @Test
    void aConnectorIsRepeatedFromItsSourceShape() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        Diagram uses = onEdt(() -> {
            Diagram made = context.getProject().getDiagramSet().createDiagram("UseCaseDiagram", "Links", false, false);
            editors.openDiagram(made);
            return made;
        });
        app.priromex.DiagramEditor surface = editors.getActiveSurface();
        app.diagram.DiagramElement2[] shapes = onEdt(() -> {
            // Places three use cases at x 20, 220 and 420, selecting the tool again before each
            // press.
            for (int x : new int[] {20, 220, 420}) {
                surface.select(surface.findModel("UseCase"));
                click(surface, x, 40);
            }
            return uses.getDiagramElements();
        });
        assertEquals(3, shapes.length);
        onEdt(() -> {
            // the connector type as the palette registers it (made here where no palette did yet)
            app.priromex.LinkType association = app.priromex.LinkType.forName("Association");
            surface.setLinkTool(association != null ? association : new app.priromex.LinkType("Association"));
            // Presses on the source figure and then on the target figure, at point (5, 5) within
            // each figure.
            click(surface.figureOf(shapes[0]), 5, 5);
            click(surface.figureOf(shapes[1]), 5, 5);
            return null;
        });
        assertEquals(1, uses.getConnectors().length);

        // The action is built directly on the editor runtime and not taken from the menu; its
        // label names the shape and the connector.
        RepeatCreateAction repeat = new RepeatCreateAction(context.getEditorRuntime());
        assertEquals("Repeat Create Use Case -> Association", onEdt(repeat::getLabel));
        onEdt(() -> {
            // After the action, one press on the third shape makes the connector, from shapes[0],
            // the last source, to shapes[2]; it is the second connector, at index 1.
            repeat.actionPerformed(null);
            click(surface.figureOf(shapes[2]), 5, 5);
            return null;
        });
        assertEquals(2, uses.getConnectors().length);
        assertEquals(shapes[0], uses.getConnectors()[1].getFrom());
        assertEquals(shapes[2], uses.getConnectors()[1].getTo());

        // the source shape's diagram held locked (LevelMapper: level 20): the connector is not repeated
        assertTrue(onEdt(repeat::isEnabled));
        onEdt(() -> {
            ((app.diagram.DiagramElement) uses).setLocked(true);
            return null;
        });
        assertEquals(1, uses.getAccessLevel());
        assertFalse(onEdt(repeat::isEnabled));
    }

    /**
     * Sends a single MOUSE_PRESSED with the left button and no release, at coordinates relative to
     * the given component; dispatchEvent runs on the calling thread, so callers do this inside
     * onEdt.
     */
    private static void click(java.awt.Component surface, int x, int y) {
        surface.dispatchEvent(new MouseEvent(surface, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }
}
