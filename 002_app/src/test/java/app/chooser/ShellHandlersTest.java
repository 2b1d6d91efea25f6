/*
 * Starts the workbench and checks the shell's handlers through the real menus and windows. The
 * export test answers the modal file chooser from a Swing Timer and clicks the menu item through
 * invokeLater, so the test thread stays free to wait for the PNG. The window tests read the active
 * editor right after createDiagram with its last argument true. The overview test makes the
 * surface larger than its window, presses near the viewer's right edge and expects the view to
 * scroll. It then swaps the RepaintManager to record which windows are marked for repainting.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.startup.Workbench;

/**
 * The shell's handlers on the project's diagrams (DiagramListener, Project's default listener),
 * the view factory of the diagram windows (ViewFactory) and the binding of a sub-diagram to its
 * surface (EditorBinding), as the running workbench reaches them.
 */
class ShellHandlersTest {

    /**
     * JUnit creates this directory for the test; the exported image is written inside it.
     */
    @TempDir
    File dir;

    /**
     * Set by each test and disposed in close(); it stays null if Workbench.start failed.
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

    /** Project > Export Diagram Image... goes through the diagrams' export handler and writes the PNG chosen. */
    @Test
    void theDiagramImageIsExportedThroughTheProjectsExportHandler() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        onEdt(() -> {
            // Here the last argument is false, so the diagram is opened with an explicit
            // openDiagram call.
            diagrams.openDiagram(diagrams.createDiagram("ClassDiagram", "Shop", false, false));
            return null;
        });
        File file = new File(dir, "shop.png");
        // The file chooser is modal and blocks the thread that opened it. This Timer fires on the
        // event thread every 100 ms, finds a showing dialog with a JFileChooser, picks the target
        // file, approves it and then stops itself.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w instanceof JDialog && w.isShowing() ? Components.find((JDialog) w, JFileChooser.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        JMenuItem export = onEdt(() -> menuItem(context.getMainWindow().getJMenuBar(), "Export Diagram Image..."));
        // Queued rather than called inside onEdt, so the modal chooser blocks only the event queue
        // and not this thread.
        SwingUtilities.invokeLater(export::doClick);
        // Waits until the PNG has bytes; an empty or missing file has length 0.
        OnEdt.waitFor(() -> file.length() > 0);
        // Stops the timer in case it is still running.
        answer.stop();
        assertTrue(file.length() > 0, "the picture was written");
    }

    /** A project the workbench shows next gets the shell's handlers: its diagrams open in windows. */
    @Test
    void aNewProjectsDiagramsOpenInWindows() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            context.newProject();
            return null;
        });
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        // The test reads the active editor right after this call, so it relies on the diagram
        // being open and in front once createDiagram returns with its last argument true.
        Diagram flow = onEdt(() -> diagrams.createDiagram("ActivityDiagram", "Flow", false, true));
        DiagramWindow window = (DiagramWindow) context.getEditorRuntime().getDiagramEditor().getActiveEditor();
        assertSame(flow, window.getDiagram());
        // the view factory's view: the surface, scrolled in the window
        JScrollPane scroll = Components.find(window.getContentPane(), JScrollPane.class);
        // The surface itself is the scroll pane's view, with no wrapper panel between them.
        assertSame(window.surface, scroll.getViewport().getView());
        assertFalse(window.surface.isSubLevelDiagram());
    }

    /** A business process diagram (a sub-diagram) opened in its window is drawn as a sub-level diagram. */
    @Test
    void aSubDiagramsSurfaceIsBoundToIt() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        onEdt(() -> diagrams.createDiagram("BusinessProcessDiagram", "Steps", false, true));
        DiagramWindow window = (DiagramWindow) context.getEditorRuntime().getDiagramEditor().getActiveEditor();
        // This is the only test that expects true; the ActivityDiagram in
        // aNewProjectsDiagramsOpenInWindows expects false.
        assertTrue(window.surface.isSubLevelDiagram());
    }

    /** Project > Overview... shows the diagram in front in small; a click there moves the window's visible part. */
    @Test
    void theOverviewMovesTheVisiblePartOfTheDiagramInFront() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        onEdt(() -> diagrams.createDiagram("ClassDiagram", "Shop", false, true));
        DiagramWindow window = (DiagramWindow) context.getEditorRuntime().getDiagramEditor().getActiveEditor();
        onEdt(() -> {
            // A 2000×1500 surface in a 300×200 window leaves room to scroll. validate() lays the
            // window out so the viewport takes these sizes before the overview reads them.
            window.surface.setPreferredSize(new java.awt.Dimension(2000, 1500));
            window.setBounds(0, 0, 300, 200);
            window.validate();
            menuItem(context.getMainWindow().getJMenuBar(), "Overview...").doClick();
            return null;
        });
        // Looks the dialog up by its component name. If no showing dialog has that name, this
        // returns null and the next lookup fails.
        JDialog overview = onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && "Overview".equals(w.getName())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        app.viewer.Viewer viewer = Components.find(overview.getContentPane(), app.viewer.Viewer.class);
        assertSame(context.getProject(), viewer.getProject());
        // The window starts scrolled to the left edge.
        assertTrue(onEdt(() -> window.surface.getVisibleRect().x) == 0);
        onEdt(() -> {
            // A press two pixels from the viewer's right edge, at half its height, with one click.
            // It is dispatched directly on the event thread.
            java.awt.event.MouseEvent press = new java.awt.event.MouseEvent(viewer, java.awt.event.MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, viewer.getWidth() - 2, viewer.getHeight() / 2, 1, false);
            viewer.dispatchEvent(press);
            return null;
        });
        assertTrue(onEdt(() -> window.surface.getVisibleRect().x) > 0, "the visible part moved right");

        // the overview's window follows the editors (BaseDiagramWindow.updateAll): another diagram in front draws it again at once
        java.util.List<Window> repainted = new java.util.ArrayList<>();
        javax.swing.RepaintManager manager = javax.swing.RepaintManager.currentManager(overview);
        // The replacement records each window passed to addDirtyRegion and does not call super, so
        // nothing is painted while it is in place.
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
            @Override
            public void addDirtyRegion(Window w, int x, int y, int width, int height) {
                repainted.add(w);
            }
        });
        try {
            // onEdt waits for the diagram to be created, so every repaint request it causes is
            // recorded before the old manager comes back.
            onEdt(() -> diagrams.createDiagram("ClassDiagram", "Stock", false, true));
        } finally {
            // Restored in finally, so later tests paint with the normal manager even if
            // createDiagram throws.
            javax.swing.RepaintManager.setCurrentManager(manager);
        }
        assertTrue(repainted.contains(overview));
    }

    /**
     * Searches only the top-level entries of each menu and matches the component name, not the
     * visible text. Null entries are skipped. If no entry matches, an AssertionError is thrown
     * instead of returning null.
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
        throw new AssertionError("no menu item " + name);
    }
}
