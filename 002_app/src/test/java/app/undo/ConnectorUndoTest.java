/*
 * Starts the whole workbench, builds a communication diagram with two lifelines and one existing
 * link, and opens it. It then draws a second link by choosing the palette's connector tool and
 * pressing on each lifeline's figure. The Ctrl+Z and Ctrl+Y menu items are clicked in turn, and
 * the diagram's connectors and the editor's figures are checked after each. close resets the
 * shared ApplicationContext and disposes the main window, so the next test starts without this
 * one's history or window.
 */
package app.undo;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.priromex.DiagramEditor;
import app.startup.Workbench;

/**
 * A connector joined with a palette's connector tool on a diagram window is one edit of the
 * history (ConnectorAction on the shape it starts at): Edit > Undo takes it off the diagram and
 * its window (a link already there from the same shape stays), Redo puts it back.
 */
class ConnectorUndoTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // The ApplicationContext instance is shared by all tests, so its history is reset even
        // when the workbench never started.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aLinkIsUndoneAndRedone() throws Exception {
        // Workbench.start returns the context whose main window and project the test drives.
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement diagram = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("CommunicationDiagram", "Order", false, false);
            for (int i = 0; i < 2; i++) {
                ChildElement lifeline = (ChildElement) d.createShape("CommunicationLifeLine");
                // Lifelines at x 40 and 240, each 80 by 40, so their figures don't overlap.
                lifeline.setBounds(40 + 200 * i, 40, 80, 40);
                d.addElement(lifeline);
            }
            // a link already there from the first lifeline stays through the undo
            DeployedObject earlier = new DeployedObject("InteractionLifeLineLink");
            earlier.setFrom(d.getChildElements()[0]);
            earlier.setTo(d.getChildElements()[1]);
            d.addElement(earlier);
            diagrams.openDiagram(d);
            return d;
        });
        DeployedObject earlier = diagram.getConnectors()[0];
        // The selected frame's content pane holds both the palette's tool buttons and the diagram
        // editor, since both are searched for there.
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        DiagramEditor surface = app.chooser.Components.find(window, DiagramEditor.class);
        ChildElement[] shapes = diagram.getChildElements();
        onEdt(() -> {
            // Choosing the tool, then pressing on the source figure and then the target figure,
            // joins the link as a user would.
            tool(window, "InteractionLifeLineLink").doClick();
            press(surface.figureOf(shapes[0]));
            press(surface.figureOf(shapes[1]));
            return null;
        });
        // Index 1, because the earlier link stays at index 0.
        DeployedObject link = onEdt(() -> diagram.getConnectors()[1]);
        assertNotNull(surface.figureOf(link));

        // The Edit menu's Undo is the item with the Ctrl+Z accelerator.
        JMenuItem undo = menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z);
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(java.util.List.of(earlier), onEdt(() -> java.util.List.of(diagram.getConnectors())));
        assertNull(onEdt(() -> surface.figureOf(link)));
        onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Y).doClick();
            return null;
        });
        assertEquals(java.util.List.of(earlier, link), onEdt(() -> java.util.List.of(diagram.getConnectors())));
        assertSame(shapes[1], link.getTo());
        assertNotNull(onEdt(() -> surface.figureOf(link)));
    }

    /**
     * Calls each mouse listener directly with a left-button press at 5,5 inside the figure,
     * bypassing the event queue, so the tool reacts at once on the calling thread.
     */
    private static void press(Component figure) {
        for (java.awt.event.MouseListener l : figure.getMouseListeners()) {
            l.mousePressed(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    /**
     * Depth-first search by component name: a branch without the button throws AssertionError,
     * which the loop catches to try the next sibling, so only the outermost call lets it escape.
     */
    private static JToggleButton tool(Container root, String name) {
        for (Component c : root.getComponents()) {
            if (c instanceof JToggleButton && name.equals(c.getName())) {
                return (JToggleButton) c;
            }
            if (c instanceof Container) {
                try {
                    return tool((Container) c, name);
                } catch (AssertionError e) {
                    // not in this branch
                }
            }
        }
        throw new AssertionError(name);
    }
}
