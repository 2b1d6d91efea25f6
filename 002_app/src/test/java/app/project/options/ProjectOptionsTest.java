/*
 * The first test opens the options dialog through the first menu's item named "Options..." and
 * finds it among the showing windows. It edits values in column 1 of the tables named "Diagram"
 * and "Instant Reverse", finding rows by the key in column 0. It then reads AppContext's options
 * with no further step in between and expects the new values. The second test uses
 * ProjectDiagramOptions alone: it adds, finds and removes a diagram item, and it checks that the
 * grid style keeps only the low eight bits while the line style keeps the whole char.
 */
package app.project.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.api.DiagramItemInfo;
import app.chooser.ProjectContext;
import app.context.AppContext;
import app.startup.Workbench;

/**
 * Project > Options... shows the project's option groups; a value set in their tables reaches the
 * program's options.
 */
class ProjectOptionsTest {

    @Test
    void optionsSetInTheDialogReachTheProgramsOptions() throws Exception {
        // Lambdas cannot assign local variables, so results leave the event thread through
        // AtomicReferences. invokeAndWait returns only after the block has run.
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        AtomicReference<ProjectOptionsDialog> dialog = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            context.set(Workbench.start(new String[0]));
            // Menu 0 is taken to be the Project menu.
            JMenu project = context.get().getFrame().getJMenuBar().getMenu(0);
            for (Component item : project.getMenuComponents()) {
                // Matches by component name, not by label, and clicks every matching item.
                if ("Options...".equals(item.getName())) {
                    ((JMenuItem) item).doClick();
                }
            }
            // isShowing skips hidden or disposed ProjectOptionsDialog windows left by earlier
            // tests.
            for (Window window : Window.getWindows()) {
                if (window instanceof ProjectOptionsDialog && window.isShowing()) {
                    dialog.set((ProjectOptionsDialog) window);
                }
            }
        });
        // Null here means that either the menu item or the dialog was not found.
        assertNotNull(dialog.get());
        try {
            SwingUtilities.invokeAndWait(() -> {
                JTable diagram = table(dialog.get(), "Diagram");
                int showGrid = row(diagram, "ProjectDiagramOptions_ShowGrid");
                // Column 0 holds the option key and column 1 its value.
                diagram.setValueAt(Boolean.TRUE, showGrid, 1);
                int caption = row(diagram, "ProjectDiagramOptions_Caption");
                diagram.setValueAt("Overview", caption, 1);
                JTable reverse = table(dialog.get(), "Instant Reverse");
                // The value is entered as the string "[" and read back below as the char '['.
                reverse.setValueAt("[", row(reverse, "ProjectInstantReverseOptions_ReverseStartChar"), 1);
                // colours are shown, not typed in
                assertFalse(diagram.isCellEditable(row(diagram, "ProjectDiagramOptions_GridColor"), 1));
            });
            // Read after invokeAndWait has returned, so the edits made on the event thread are
            // complete.
            assertTrue(AppContext.getInstance().getDiagramDefaults().isShowGrid());
            assertEquals("Overview", AppContext.getInstance().getDiagramDefaults().getCaption());
            assertEquals('[', AppContext.getInstance().getInstantReverseOptions().getReverseStartChar());
        }
        finally {
            // Disposes the dialog and then the main window even when an assertion fails. The
            // dialog is known to be non-null because the check comes before the try.
            SwingUtilities.invokeAndWait(() -> {
                dialog.get().dispose();
                context.get().getMainWindow().dispose();
            });
        }
    }

    @Test
    void diagramItemsKeepTheirCategoryAndStylesKeepEightBits() {
        ProjectDiagramOptions options = new ProjectDiagramOptions();
        // Only the category and the description are checked from these arguments.
        options.addDiagramItem(new DiagramItemInfo("pageSize", "Layout", "A4", "paper of new diagrams", "portrait"));
        DiagramItemInfo item = options.getDiagramItemByName("pageSize");
        assertEquals("Layout", item.getCategory());
        assertEquals("paper of new diagrams", item.getDescription());
        assertTrue(options.hasDiagramItem(item));
        options.removeDiagramItem(item);
        assertFalse(options.hasDiagramItem(item));

        // 300 is 256 + 44, so keeping eight bits leaves 44, which is ','.
        options.setGridStyle((char) 300);
        assertEquals(',', options.getGridStyle());
        options.setLineStyle((char) 300);
        assertEquals((char) 300, options.getLineStyle());
    }

    /**
     * Depth-first search by component name; returns null if no table has that name.
     */
    private static JTable table(Container root, String name) {
        for (Component child : root.getComponents()) {
            if (child instanceof JTable && name.equals(child.getName())) {
                return (JTable) child;
            }
            if (child instanceof Container) {
                JTable found = table((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Scans column 0 for the key and fails with the key as the message if it is absent.
     */
    private static int row(JTable table, String key) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (key.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        throw new AssertionError(key);
    }
}
