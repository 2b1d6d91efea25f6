/*
 * Drives the display options of an AlvoTorDiagram end to end on a started workbench. It covers the
 * radio items in the surface's popup menu and the display options dialog with its tabs, Reset, Set
 * All as, Apply and OK. It then saves to a temporary directory, reopens the file into a separate
 * Project and undoes once. Swing work runs through onEdt, while a click that opens a modal dialog
 * is queued with invokeLater and its window is polled for. The private helpers search menus by
 * their sub-elements and component trees depth first, returning the first match or null.
 */
package app.raci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.project.Project;
import app.startup.Workbench;

import static app.chooser.Components.menuItem;
import static app.chooser.OnEdt.onEdt;

/**
 * The display options of an architecture diagram, from the context menu of its window on the
 * workbench: a layer menu's option item sets a type's option (undoable), the display options
 * dialog shows the options by layer, resets, sets all rows and applies them, and the diagram keeps
 * them through save and open.
 */
class DisplayOptionsJobTest {

    /**
     * JUnit makes this directory for the test and removes it afterwards, and the project file is
     * written into it.
     */
    @TempDir
    Path dir;

    /**
     * Read by close, which disposes the main window only when the workbench has started.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void layerMenusAndDialogSetTheDiagramsDisplayOptions() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        Project project = context.getProject();
        DiagramElement diagram = (DiagramElement) onEdt(() -> project.getDiagramSet().createDiagram("AlvoTorDiagram", "Layers", false, true));
        // The diagram's editor is expected in the desktop's selected frame right after creation.
        JComponent surface = onEdt(() -> (JComponent) find(context.getMainWindow().getDesktop().getSelectedFrame(), app.priromex.DiagramEditor.class));
        JPopupMenu popup = surface.getComponentPopupMenu();
        assertNotNull(popup);

        // Presentation Options > Technology Layer > Node Display Option > Show as Symbol
        JMenu technology = onEdt(() -> open(menu(popup, "Presentation Options"), "Technology Layer"));
        JMenu node = (JMenu) item(technology, "Node Display Option");
        // While the node option is 2, Show as Box is the selected radio item, and Show as Symbol
        // sets the option to 3.
        assertTrue(((JRadioButtonMenuItem) item(node, "Show as Box")).isSelected());
        onEdt(() -> {
            ((AbstractButton) item(node, "Show as Symbol")).doClick();
            return null;
        });
        assertEquals(3, diagram.getShowNodeOption());
        assertFalse(((JRadioButtonMenuItem) item(node, "Show as Box")).isSelected());
        // The text of the Z menu item names the last undoable edit.
        assertEquals("Undo Node Display Option", onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).getText()));
        onEdt(() -> {
            ApplicationContext.getInstance().undo();
            return null;
        });
        assertEquals(2, diagram.getShowNodeOption());

        // Configure Display Options... opens the dialog on the technology tab
        JMenuItem configure = (JMenuItem) item(technology, "Configure Display Options...");
        // The click opens a modal dialog, so it is queued instead of run inside onEdt, and
        // awaitDialog polls for the window.
        SwingUtilities.invokeLater(configure::doClick);
        JDialog dialog = awaitDialog();
        DisplayOptionsDialog content = onEdt(() -> find(dialog, DisplayOptionsDialog.class));
        JTabbedPane tabs = onEdt(() -> find(content, JTabbedPane.class));
        // Five tabs, opened on index 2, the technology tab, whose table has 11 rows.
        assertEquals(5, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedIndex());
        JTable technologyRows = onEdt(() -> find((Container) tabs.getComponentAt(2), JTable.class));
        assertEquals(11, technologyRows.getRowCount());

        onEdt(() -> {
            // a row edited, then Reset reads the diagram's values again
            technologyRows.setValueAt(3, 0, 1);
            assertEquals("Show as symbol", ((ChoicePaletteItem) technologyRows.getValueAt(0, 1)).labelFor(3));
            button(content, "Reset").doClick();
            assertEquals(2, ((ChoicePaletteItem) technologyRows.getValueAt(0, 1)).value);
            // Set All as > Show as symbol, on the technology tab
            button((Container) tabs.getComponentAt(2), "Set All as").doClick();
            return null;
        });
        // The Set All as popup is found through its showing Show as symbol item, climbing to the
        // item's JPopupMenu ancestor.
        JPopupMenu values = onEdt(() -> (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, findShowing("Show as symbol")));
        onEdt(() -> {
            ((AbstractButton) item(values, "Show as symbol")).doClick();
            // the application function row offers the vertical symbol
            tabs.setSelectedIndex(1);
            JTable applicationRows = find((Container) tabs.getComponentAt(1), JTable.class);
            // Row 2, column 1 of the application tab is set to 4.
            applicationRows.setValueAt(4, 2, 1);
            // Apply writes the values and OK closes the dialog. The undo check at the end expects
            // only one recorded edit from the two.
            button(content, "Apply").doClick();
            button(content, "OK").doClick();
            return null;
        });
        assertFalse(dialog.isDisplayable());
        // Set All as gave 3 to the technology rows, so node and artifact are 3. The edited
        // application function row is 4, and the untouched business actor keeps 2.
        assertEquals(3, diagram.getShowNodeOption());
        assertEquals(3, diagram.getShowArtifactOption());
        assertEquals(4, diagram.getShowApplicationFunctionOption());
        assertEquals(2, diagram.getShowBusinessActorOption());

        // the options are saved with the diagram
        File file = dir.resolve("layers.vpp").toFile();
        // The save runs on the EDT and its true result is asserted; the file is then opened into a
        // new Project.
        assertTrue(onEdt(() -> project.saveToProjectFile(file, null)));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // The element is looked up in the reopened model by the id of the diagram that was saved.
        DiagramElement reopened = (DiagramElement) opened.getProjectModel().findElement(diagram.getId());
        assertEquals(3, reopened.getShowTechnologyProcessOption());
        assertEquals(4, reopened.getShowApplicationFunctionOption());
        assertEquals(2, reopened.getShowLocationOption());

        // OK after Apply recorded no second edit: one Edit > Undo takes the dialog's change back
        assertEquals("Undo Configure Display Options", onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).getText()));
        onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), KeyEvent.VK_Z).doClick();
            return null;
        });
        // One undo returns both the technology and the application values to 2.
        assertEquals(2, diagram.getShowNodeOption());
        assertEquals(2, diagram.getShowApplicationFunctionOption());
    }

    /** Opens the menu (as when the user points at it) and returns its submenu of the text. */
    private static JMenu open(JMenu menu, String text) {
        menu.setSelected(true);
        JMenu sub = (JMenu) item(menu, text);
        sub.setSelected(true);
        return sub;
    }

    private static JMenu menu(JPopupMenu popup, String text) {
        return (JMenu) item(popup, text);
    }

    private static Component item(MenuElement menu, String text) {
        // A JMenu's entries lie in its popup menu, so they are read from there; any other menu
        // element is read directly. Only direct children are searched, and null comes back when no
        // item has the text.
        MenuElement[] children = menu instanceof JMenu ? ((JMenu) menu).getPopupMenu().getSubElements() : menu.getSubElements();
        for (MenuElement child : children) {
            if (child instanceof JMenuItem && text.equals(((JMenuItem) child).getText())) {
                return (Component) child;
            }
        }
        return null;
    }

    /**
     * Searches depth first for a button with exactly this text, checking a component before its
     * children. The first in component order wins, and null means none.
     */
    private static AbstractButton button(Container root, String text) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first component of the type in the same depth-first order, or null.
     */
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

    /**
     * Only showing windows are searched, so a popup that is no longer on screen does not match.
     */
    private static Component findShowing(String text) {
        for (Window w : Window.getWindows()) {
            Component found = w.isShowing() ? button(w, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Polls up to 100 times, 100 ms apart, for a showing dialog that contains a
     * DisplayOptionsDialog.
     */
    private static JDialog awaitDialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            JDialog dialog = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing() && find((JDialog) w, DisplayOptionsDialog.class) != null) {
                        return (JDialog) w;
                    }
                }
                return null;
            });
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(100);
        }
        // The assertion checks a non-null string for null, so it always fails, ending the test
        // after about ten seconds without a dialog; the return after it is never reached.
        assertNull("no display options dialog", "");
        return null;
    }
}
