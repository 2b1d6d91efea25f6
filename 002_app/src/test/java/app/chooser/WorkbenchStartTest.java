package app.chooser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.projects.MainWindow;
import app.startup.Workbench;

import static app.chooser.OnEdt.onEdt;

/**
 * The workbench's start under a display (Xvfb in CI): the main window with a project, the project
 * menu's new, save and open (Open... through the file dialog), and the licence check in front of it.
 */
class WorkbenchStartTest {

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
    void startsWithANewProjectThatSavesAndOpensAgain(@TempDir Path dir) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        assertNotNull(context);
        MainWindow window = context.getMainWindow();
        assertTrue(window.isShowing());
        // no licence here: the program runs as an evaluation
        assertTrue(window.getTitle().startsWith("untitled - "), window.getTitle());
        assertTrue(window.getTitle().endsWith("[Evaluation]"), window.getTitle());
        // the start page of the new project on the desktop
        assertEquals("Start Page", window.getDesktop().getSelectedFrame().getTitle());

        File file = dir.resolve("sample.vpp").toFile();
        assertTrue(onEdt(() -> context.saveProjectAs(file)));
        assertTrue(file.isFile() && file.length() > 0);
        assertTrue(window.getTitle().startsWith("sample.vpp - "), window.getTitle());

        onEdt(() -> {
            menuItem(window, "New").doClick();
            return null;
        });
        assertTrue(window.getTitle().startsWith("untitled - "), window.getTitle());
        // once the new project is shown, the status bar's tip counts the edits to undo and redo
        onEdt(() -> null);
        app.context.ApplicationContext edits = app.context.ApplicationContext.getInstance();
        assertEquals("Undo: " + edits.getUndoCount() + ", Redo: " + edits.getRedoCount(),
                ((javax.swing.JComponent) window.getStatusComponent()).getToolTipText());

        // Project > Open... asks for the file over the main window and opens it
        javax.swing.SwingUtilities.invokeLater(() -> menuItem(window, "Open...").doClick());
        javax.swing.JFileChooser[] chooser = new javax.swing.JFileChooser[1];
        for (int i = 0; i < 100 && chooser[0] == null; i++) {
            Thread.sleep(50);
            onEdt(() -> {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                    if (w.isShowing() && w instanceof javax.swing.JDialog && w.getOwner() == window) {
                        chooser[0] = Components.find(((javax.swing.JDialog) w).getContentPane(), javax.swing.JFileChooser.class);
                    }
                }
                return null;
            });
        }
        // the dialog offers the project files and the folders to move through
        javax.swing.filechooser.FileFilter offered = chooser[0].getFileFilter();
        assertTrue(offered.accept(file) && offered.accept(dir.toFile()));
        assertFalse(offered.accept(dir.resolve("notes.txt").toFile()));
        onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
            return null;
        });
        onEdt(() -> null);
        assertTrue(window.getTitle().startsWith("sample.vpp - "), window.getTitle());
        onEdt(() -> {
            context.getMainWindow().dispose();
            return null;
        });

        context = onEdt(() -> Workbench.start(new String[] { file.getPath() }));
        assertTrue(context.getMainWindow().getTitle().startsWith("sample.vpp - "));
        assertTrue(file.equals(context.getProject().getProjectFile()));
    }

    @Test
    void aRequiredLicenceStopsTheStartWithoutOne() throws Exception {
        context = onEdt(() -> new ProjectContext(new MainWindow("test")));
        assertFalse(onEdt(() -> context.licenseHost.checkLicense(true)));
        assertFalse(context.getMainWindow().isDisplayable());
    }

    private static JMenuItem menuItem(MainWindow window, String name) {
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
            JMenu menu = window.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no menu item " + name);
    }
}
