/*
 * Drives the storyboard through a started Workbench: the tests open Project > Storyboard... from
 * the menu bar, answer the new-wireframe dialog, find the StoryboardPanel in its internal frame
 * and read its model, editor and chooser; one test builds a StoryboardPanel directly. Every Swing
 * read and click goes through invokeAndWait, and waitFor polls a probe on the event thread until
 * it returns something, so the test thread never touches components itself. Each workbench test
 * disposes its main window in finally, even after a failed assertion.
 */
package app.ixrerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.chooser.DiagramChooser;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.diagram.Catalog;
import app.diagram.WireframeDiagram;
import app.revision.RevisionServiceLocator;
import app.selection.SelectionManager;
import app.startup.Workbench;

/**
 * Project > Storyboard... on a project without wireframes: the storyboard offers a new wireframe,
 * the one made (an iPhone wireframe) opens in its editor as the workbench's selection, and once it
 * is deleted the storyboard shows its wireframe chooser again.
 */
class StoryboardTest {

    @Test
    void storyboardMakesAWireframeEditsItAndFallsBackToTheChooser() throws Exception {
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        // Workbench.start runs on the event thread, and the context comes back through an
        // AtomicReference because the lambda cannot assign a local variable.
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            SwingUtilities.invokeAndWait(() -> menuItem(context.get().getMainWindow().getJMenuBar(), "Storyboard...").doClick());

            // no wireframe yet: the storyboard asks for the kind of a new one
            JDialog dialog = waitFor(() -> newWireframeDialog());
            SwingUtilities.invokeAndWait(() -> {
                JComboBox<?> types = (JComboBox<?>) find(dialog, "wireframeType");
                types.setSelectedItem("WFIPhoneDiagram");
                button(dialog, "OK").doClick();
            });

            // The probe returns the panel only once its editor is showing, so a Storyboard frame
            // without a shown editor keeps the wait going.
            StoryboardPanel storyboard = waitFor(() -> {
                for (JInternalFrame frame : context.get().getMainWindow().getDesktop().getAllFrames()) {
                    if ("Storyboard".equals(frame.getName())) {
                        StoryboardPanel panel = (StoryboardPanel) frame.getContentPane();
                        return panel.getEditor() != null && panel.getEditor().isShowing() ? panel : null;
                    }
                }
                return null;
            });
            AtomicReference<Catalog> made = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                StoryboardModel model = storyboard.getModel();
                Catalog catalog = model.getShowingDiagram();
                made.set(catalog);
                assertTrue(catalog instanceof WireframeDiagram);
                assertEquals("WFIPhoneDiagram", ((WireframeDiagram) catalog).getDiagramType());
                assertEquals("iPhone Wireframe1", catalog.getName());
                assertSame(catalog, context.get().getProject().getModelRepository().findElement(catalog.getId()));
                assertEquals(StoryboardMode.SINGLE_EDITING, model.getMode());
                assertEquals("Storyboard", model.getEditingState().getNickname());
                assertSame(catalog.getLock(false).getProfile(), storyboard.getSelectedState());
                // the editor is the workbench's selection and the catalog's registered view
                assertSame(catalog, storyboard.getWireframe());
                assertSame(storyboard.getEditor(), SelectionManager.getInstance().getTarget(catalog));
                assertSame(storyboard.getEditor().getView(), SelectionManager.getInstance().getSelectedData());
                assertSame(storyboard.getEditor().getView(), RevisionServiceLocator.getInstance().getInspector().getActiveComponent());
                assertFalse(storyboard.getEditor().getItemBinder().isReadOnly());
            });

            // the wireframe deleted: the editor goes, the chooser comes back, the selection is cleared
            SwingUtilities.invokeAndWait(() -> made.get().delete());
            SwingUtilities.invokeAndWait(() -> {
                DiagramChooser chooser = storyboard.getChooser(false);
                assertNotNull(chooser);
                assertTrue(chooser.isShowing());
                // The deleted wireframe was the only one, so the chooser has none to list.
                assertFalse(chooser.hasDiagrams());
                assertNull(storyboard.getWireframe());
                assertNull(SelectionManager.getInstance().getSelectedData());
                assertTrue(storyboard.getEditor().getItemBinder().isReadOnly());
            });
        }
        finally {
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }

    /**
     * A new wireframe cancelled makes none; a storyboard opened again lists the project's wireframe,
     * and the one picked there shows in its editor under the new-wireframe prompt.
     */
    @Test
    void aCancelledWireframeIsNotMadeAndAPickedOneIsShown() throws Exception {
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            SwingUtilities.invokeAndWait(() -> menuItem(context.get().getMainWindow().getJMenuBar(), "Storyboard...").doClick());
            JDialog dialog = waitFor(() -> newWireframeDialog());
            // Cancel makes no wireframe, so the storyboard opens on an empty chooser.
            SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
            StoryboardPanel first = waitFor(() -> storyboard(context.get()));
            SwingUtilities.invokeAndWait(() -> {
                assertNull(first.getModel().getShowingDiagram());
                assertTrue(first.getChooser(false).isShowing());
                assertFalse(first.getChooser(false).hasDiagrams());
                // Every internal frame is disposed here, so storyboard() below can only find the
                // panel that the second Storyboard... opens.
                for (JInternalFrame frame : context.get().getMainWindow().getDesktop().getAllFrames()) {
                    frame.dispose();
                }
            });

            AtomicReference<Catalog> login = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                // Login is created before the menu is used again, so the new storyboard has one
                // wireframe to list.
                login.set((Catalog) context.get().getProject().getDiagramSet().createDiagram("WFDesktopDiagram", "Login", false, false));
                menuItem(context.get().getMainWindow().getJMenuBar(), "Storyboard...").doClick();
            });
            StoryboardPanel storyboard = waitFor(() -> storyboard(context.get()));
            SwingUtilities.invokeAndWait(() -> {
                DiagramChooser chooser = storyboard.getChooser(false);
                assertTrue(chooser.hasDiagrams());
                // The chooser's first child is a scroll pane whose view is the list of wireframes;
                // index 0 picks Login, the only one.
                javax.swing.JList<?> list = (javax.swing.JList<?>) ((javax.swing.JScrollPane) chooser.getComponent(0)).getViewport().getView();
                list.setSelectedIndex(0);
                assertSame(login.get(), storyboard.getModel().getShowingDiagram());
                // Picking from the chooser gives SELECTING mode: the editor shows, the empty-state
                // panel stays showing, and the chooser is hidden.
                assertEquals(StoryboardMode.SELECTING, storyboard.getModel().getMode());
                assertTrue(storyboard.getEditor().isShowing());
                assertSame(login.get(), storyboard.getWireframe());
                assertTrue(storyboard.getEmptyStatePanel(false).isShowing());
                assertFalse(chooser.isShowing());
            });
            // No new-wireframe dialog came up with this storyboard, since the project already held
            // a wireframe.
            assertNull(newWireframeDialog());
        }
        finally {
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }

    /**
     * An iPad wireframe's palette is wider than the storyboard: the palette scrolls, its scroll bar
     * below the tool buttons, each shown whole.
     */
    @Test
    void aWidePaletteShowsItsButtonsWholeAboveItsScrollBar() throws Exception {
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            SwingUtilities.invokeAndWait(() -> menuItem(context.get().getMainWindow().getJMenuBar(), "Storyboard...").doClick());
            JDialog dialog = waitFor(() -> newWireframeDialog());
            SwingUtilities.invokeAndWait(() -> {
                ((JComboBox<?>) find(dialog, "wireframeType")).setSelectedItem("WFIPadDiagram");
                button(dialog, "OK").doClick();
            });
            // The scroll pane wanted is the nearest one enclosing the editor's WFButton component,
            // looked for only once the editor shows.
            JScrollPane pane = waitFor(() -> {
                StoryboardPanel storyboard = storyboard(context.get());
                return storyboard != null && storyboard.getEditor() != null && storyboard.getEditor().isShowing()
                        ? (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, find(storyboard.getEditor(), "WFButton")) : null;
            });
            // read once the palette has been laid out
            OnEdt.waitFor(pane::isValid);
            SwingUtilities.invokeAndWait(() -> {
                javax.swing.JViewport viewport = pane.getViewport();
                // The palette scrolls only when its view is wider than the visible extent.
                assertTrue(viewport.getView().getWidth() > viewport.getExtentSize().width, "the palette is wider than the storyboard");
                assertTrue(pane.getHorizontalScrollBar().isShowing());
                for (Component c : ((Container) viewport.getView()).getComponents()) {
                    if (c instanceof AbstractButton) {
                        // Each button's bounds are turned into viewport coordinates, and the part
                        // shown is their overlap with 0 to the viewport height; for example y 30,
                        // height 20 in a viewport 45 high gives min(50, 45) - 30 = 15 of 20 px and
                        // fails.
                        java.awt.Rectangle at = SwingUtilities.convertRectangle(c.getParent(), c.getBounds(), viewport);
                        int shown = Math.min(at.y + at.height, viewport.getHeight()) - Math.max(at.y, 0);
                        assertTrue(shown >= c.getHeight(), ((AbstractButton) c).getText() + ": " + shown + " of " + c.getHeight() + " px shown");
                    }
                }
            });
        }
        finally {
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }

    /**
     * The panel of the first showing frame named Storyboard; a disposed or hidden frame is
     * skipped, and null means none is showing yet.
     */
    private static StoryboardPanel storyboard(ProjectContext context) {
        for (JInternalFrame frame : context.getMainWindow().getDesktop().getAllFrames()) {
            if ("Storyboard".equals(frame.getName()) && frame.isShowing()) {
                return (StoryboardPanel) frame.getContentPane();
            }
        }
        return null;
    }

    /**
     * A kept selection shows its wireframe again, as does the one the model keeps while the user
     * changes the selection; once the wireframe is deleted it restores nothing.
     */
    @Test
    void aKeptSelectionIsRestoredWhileItsWireframeLives() throws Exception {
        // Builds a StoryboardPanel directly on a bare project, with no workbench or window, and
        // runs every step on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            app.project.Project project = new app.project.Project();
            Catalog catalog = (Catalog) project.getDiagramSet().createDiagram("WFWebDiagram", "Login", false, false);
            StoryboardPanel storyboard = new StoryboardPanel(project, "Sign in", null);
            storyboard.selectWireframe(catalog);
            // The snapshot is taken before reset, which leaves no diagram showing and the panel
            // not settled.
            app.selection.SelectionSnapshot kept = storyboard.getSelectionState().copy();
            storyboard.reset();
            assertNull(storyboard.getModel().getShowingDiagram());
            assertFalse(storyboard.isSettled());

            assertTrue(storyboard.restoreState(kept));
            assertTrue(storyboard.isSettled());
            assertSame(catalog, storyboard.getModel().getShowingDiagram());
            // A restored selection shows in SINGLE_SELECTING mode, with the catalog's profile as
            // its one selected state.
            assertEquals(StoryboardMode.SINGLE_SELECTING, storyboard.getModel().getMode());
            assertSame(catalog.getLock(false).getProfile(), storyboard.getSelectedStates()[0]);

            // while the user changes the selection, the model keeps what was selected before
            Catalog other = (Catalog) project.getDiagramSet().createDiagram("WFWebDiagram", "Home", false, false);
            // Selecting Home changes the showing diagram, but the model's own snapshot still holds
            // Login, and restoring it brings Login back.
            storyboard.selectDiagram(other.getLock(true).getProfile());
            assertSame(other, storyboard.getModel().getShowingDiagram());
            assertTrue(storyboard.restoreState(storyboard.getModel().getSelectionSnapshot()));
            assertSame(catalog, storyboard.getModel().getShowingDiagram());

            // Once Login is deleted, the kept snapshot restores nothing and returns false, yet the
            // panel is still settled.
            catalog.delete();
            storyboard.reset();
            assertFalse(storyboard.restoreState(kept));
            assertTrue(storyboard.isSettled());
            assertNull(storyboard.getModel().getShowingDiagram());
        });
    }

    /**
     * The first showing dialog that holds a component named wireframeType; null when none is open.
     */
    private static JDialog newWireframeDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && find(window, "wireframeType") != null) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Runs probe on the event thread up to 200 times, 50 ms apart, so for about 10 seconds, and
     * returns its first non-null result; a checked exception from probe is wrapped in
     * IllegalStateException and surfaces from invokeAndWait as an InvocationTargetException.
     */
    private static <T> T waitFor(Callable<T> probe) throws Exception {
        for (int i = 0; i < 200; i++) {
            AtomicReference<T> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                try {
                    found.set(probe.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            if (found.get() != null) {
                return found.get();
            }
            // The sleep follows a miss only, so a probe that succeeds at once costs no wait.
            Thread.sleep(50);
        }
        throw new AssertionError("not shown in time");
    }

    /**
     * Finds a menu item by its component name, not its label, among the top-level items of each
     * menu; a missing item fails the test with the name as the message.
     */
    private static JMenuItem menuItem(javax.swing.JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            // getMenu gives null for a bar slot that holds no JMenu, and getItem gives null for a
            // separator, so both are skipped.
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) {
                    return item;
                }
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Depth-first search by component name; returns the first match, or null.
     */
    private static Component find(Container container, String name) {
        for (Component c : container.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a JButton with exactly this text; null when there is none.
     */
    private static JButton button(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            if (c instanceof Container) {
                JButton found = button((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
