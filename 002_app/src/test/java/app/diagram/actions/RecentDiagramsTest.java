/*
 * Drives the Recent Diagrams window end to end on a started workbench. The test creates four
 * diagrams of two types and opens them in a known order. It then opens the window from the menu
 * and checks its tiles, scope, name filter and Open button through the Swing components it finds
 * in the window. All of the test's Swing work goes through onEdt. After the test, the application
 * context is reset and the main window disposed. The helpers search the menu bar and the component
 * tree by name, text or class.
 */
package app.diagram.actions;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * Project > Recent Diagrams... lists the diagrams opened before the one in front, the last opened
 * first, keeps those of the chosen type, filters them by name and opens the chosen one again; closed and opened again, it keeps
 * the selection.
 */
class RecentDiagramsTest {

    /**
     * Set once the workbench starts; it stays null if starting fails, which is why close checks it
     * before disposing the window.
     */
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
    void recentDiagramsAreListedFilteredAndOpenedAgain() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        Diagram[] made = onEdt(() -> {
            Diagram alpha = diagrams.createDiagram("ActivityDiagram", "Alpha", false, false);
            Diagram beta = diagrams.createDiagram("ActivityDiagram", "Beta", false, false);
            Diagram gamma = diagrams.createDiagram("ActivityDiagram", "Gamma", false, false);
            Diagram delta = diagrams.createDiagram("BreakdownStructure", "Delta", false, false);
            // Opening delta, alpha, beta, then gamma leaves gamma in front, so the recent list
            // reads beta, alpha, delta, with the last opened first.
            diagrams.openDiagram(delta);
            diagrams.openDiagram(alpha);
            diagrams.openDiagram(beta);
            diagrams.openDiagram(gamma);
            return new Diagram[] {alpha, beta, gamma};
        });
        JInternalFrame window = onEdt(() -> {
            menuItem(context.getMainWindow().getJMenuBar(), "Recent Diagrams...").doClick();
            return (JInternalFrame) context.getMainWindow().getDesktop().getSelectedFrame();
        });
        RecentDiagrams panel = find(window.getContentPane(), RecentDiagrams.class);
        assertNotNull(panel);
        ProjectBrowserModel[] tiles;
        // the one in front is not offered; the last opened comes first; the scope keeps one type
        assertEquals(3, panel.getPreview().getSelector().items.length);
        onEdt(() -> {
            // The first combo of this class in the window is the scope; choosing ActivityDiagram
            // drops delta, leaving beta then alpha.
            find(window.getContentPane(), scopeCombo.class).setSelectedItem("ActivityDiagram");
            return null;
        });
        tiles = panel.getPreview().getSelector().items;
        assertEquals(2, tiles.length);
        assertEquals("Beta", tiles[0].getName());
        assertEquals("Alpha", tiles[1].getName());
        // Polls until the list shows two rows before any row text is read.
        waitForRows(panel.recentList, 2);
        // A row's text begins with the diagram name followed by two spaces; the rest of the row is
        // not checked.
        assertTrue(panel.recentList.getRowText(0).startsWith("Beta  "));

        JButton open = button(window, "Open");
        onEdt(() -> {
            // Typing alp into the first text field in the window hides Beta and keeps Alpha; with
            // no tile chosen yet, Open stays disabled.
            find(window.getContentPane(), JTextField.class).setText("alp");
            return null;
        });
        ProjectBrowserModel[] shown = tiles;
        assertFalse(shown[0].isVisible());
        assertTrue(shown[1].isVisible());
        assertFalse(open.isEnabled());
        onEdt(() -> {
            // Choosing the visible Alpha tile enables Open; the window is then closed without
            // opening anything.
            panel.getPreview().getSelector().setSelectedItem(shown[1]);
            return null;
        });
        assertTrue(open.isEnabled());
        onEdt(() -> {
            window.doDefaultCloseAction();
            return null;
        });

        // opened again, the selection is kept; Open opens the chosen diagram in front
        JInternalFrame again = onEdt(() -> {
            // The second window is again found as the desktop's selected frame, and its selector
            // already holds Alpha.
            menuItem(context.getMainWindow().getJMenuBar(), "Recent Diagrams...").doClick();
            return (JInternalFrame) context.getMainWindow().getDesktop().getSelectedFrame();
        });
        RecentDiagrams second = find(again.getContentPane(), RecentDiagrams.class);
        assertEquals("Alpha", ((DiagramPreviewItem) second.getPreview().getSelector().getSelectedItem()).getName());
        onEdt(() -> {
            button(again, "Open").doClick();
            return null;
        });
        // Open closes the window, makes Alpha the active diagram and puts it at the head of the
        // recent list.
        assertTrue(again.isClosed());
        assertSame(made[0], diagrams.getActiveDiagram());
        assertSame(made[0], diagrams.getRecentDiagrams()[0]);
    }

    /**
     * Polls up to 100 times with 20 ms pauses, about two seconds, reading the row count on the EDT
     * each time; the last assertion fails with the final count if it never matched.
     */
    private static void waitForRows(gridHelper list, int count) throws Exception {
        for (int i = 0; i < 100 && onEdt(() -> list.getRowCount()) != count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, (int) onEdt(() -> list.getRowCount()));
    }

    /**
     * Matches the item's component name, not its shown text; null items, which JMenu returns for
     * separators, are skipped, and a missing item fails the test with its name.
     */
    private static JMenuItem menuItem(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Returns the first button whose text equals text, in the depth-first order that all walks the
     * content pane.
     */
    private static JButton button(JInternalFrame window, String text) {
        for (JButton b : all(window.getContentPane(), JButton.class, new java.util.ArrayList<>())) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Walks the tree depth first, adding a matching component before its own children, and returns
     * the same list it was given.
     */
    private static <T> java.util.List<T> all(Container container, Class<T> type, java.util.List<T> found) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Returns null rather than failing when nothing matches, so callers assert on the result
     * themselves.
     */
    private static <T> T find(Container container, Class<T> type) {
        java.util.List<T> found = all(container, type, new java.util.ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }
}
