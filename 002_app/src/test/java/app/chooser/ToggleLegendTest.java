/*
 * Checks through the real main window that the Edit menu's Toggle Legend item starts disabled,
 * flips the active surface's legend when clicked and writes the same value to the diagram, and
 * turns disabled again once the surface is read-only. Every Swing call runs through onEdt. The
 * menu's listeners are fired by hand, with a null event, before each check of the item's enabled
 * state, so the state read is the one set as the menu opens.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.startup.Workbench;

/**
 * Edit > Toggle Legend (ToggleAction) shows or hides the legend of the diagram in front; with no
 * diagram in front the menu offers it disabled.
 */
class ToggleLegendTest {

    /**
     * Stays null if Workbench.start throws, which is why close checks it before disposing.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Resets the shared application singleton so state from this test does not carry into the
        // next, then disposes the main window on the event thread.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void theLegendOfTheDiagramInFrontIsSwitched() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        JMenu edit = onEdt(() -> menu("Edit"));
        JMenuItem toggle = onEdt(() -> item(edit, "Toggle Legend"));
        onEdt(() -> {
            // Only the last registered listener is fired here; the later steps fire every
            // listener.
            edit.getMenuListeners()[edit.getMenuListeners().length - 1].menuSelected(null);
            return null;
        });
        assertFalse(toggle.isEnabled(), "no diagram in front");
        DiagramEditor editors = context.getEditorRuntime().getDiagramEditor();
        Diagram flow = onEdt(() -> {
            Diagram made = context.getProject().getDiagramSet().createDiagram("ActivityDiagram", "Flow", false, false);
            editors.openDiagram(made);
            // Fires all listeners after the diagram is opened, so the item's enabled state
            // reflects the diagram now in front.
            for (javax.swing.event.MenuListener l : edit.getMenuListeners()) {
                l.menuSelected(null);
            }
            return made;
        });
        assertTrue(toggle.isEnabled());
        // Fully qualified because the unqualified DiagramEditor in this package is the editor
        // runtime's type held in editors.
        app.priromex.DiagramEditor surface = editors.getActiveSurface();
        // The starting visibility is recorded rather than assumed, so the test holds whichever
        // default the surface has.
        boolean before = surface.isLegendVisible();
        onEdt(() -> {
            toggle.doClick();
            return null;
        });
        assertNotEquals(before, surface.isLegendVisible());
        assertEquals(surface.isLegendVisible(), flow.isShowLegend());
        onEdt(() -> {
            toggle.doClick();
            return null;
        });
        // Two clicks return to the start, for example false, then true, then false again.
        assertEquals(before, surface.isLegendVisible());
        // a read-only diagram's legend is not switched: the entry is disabled as the menu opens
        onEdt(() -> {
            surface.setReadOnly(true);
            for (javax.swing.event.MenuListener l : edit.getMenuListeners()) {
                l.menuSelected(null);
            }
            return null;
        });
        assertFalse(toggle.isEnabled());
    }

    /**
     * Matches a top-level menu by its visible text and throws AssertionError when none carries it.
     */
    private JMenu menu(String name) {
        javax.swing.JMenuBar bar = context.getMainWindow().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (name.equals(bar.getMenu(i).getText())) {
                return bar.getMenu(i);
            }
        }
        throw new AssertionError("no menu " + name);
    }

    /**
     * Matches by component name, not label text, and skips null entries, which JMenu.getItem
     * returns for separators and for components that are not menu items.
     */
    private static JMenuItem item(JMenu menu, String name) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && name.equals(menu.getItem(i).getName())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item " + name);
    }
}
