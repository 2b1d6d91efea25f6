/*
 * Drives the running workbench through its Swing menus to check the context menu of an iPhone
 * wireframe. The test starts the workbench, picks the wireframe type in the Storyboard dialog, and
 * finds the editor surface by its WireframePopupMenu. It then clicks the menu's items and checks
 * their effect on the diagram, the project and the scroll view. Finally it closes the editor,
 * reopens the wireframe from the Diagram Navigator, and checks that the new menu's tick follows
 * the diagram. Every UI step runs on the EDT, and the helpers poll until dialogs and windows
 * appear or close.
 */
package app.raci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import app.chooser.ModelTreeOpenTest;
import app.chooser.ProjectContext;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.IPhoneDiagram;
import app.diagram.WireframeDiagram;
import app.modeltree.ModelTree;
import app.startup.Workbench;

/**
 * The context menu of a device wireframe in the storyboard's editor (Project > Storyboard..., a new
 * iPhone wireframe): rename and duplicate its state, show the state's link, hide the device's
 * frame, scroll back to the device; opened again, its menu ticks the frame as the wireframe shows it.
 */
class WireframePopupMenuJobTest {

    @Test
    void aWireframesMenuRenamesAndDuplicatesItsStateAndTogglesTheDeviceFrame() throws Exception {
        AtomicReference<ProjectContext> context = new AtomicReference<>();
        // The workbench and its windows are built on the EDT, as Swing requires; the context is
        // passed back through an AtomicReference because the lambda cannot assign a local.
        SwingUtilities.invokeAndWait(() -> context.set(Workbench.start(new String[0])));
        try {
            // menuItem matches the item's component name, not its label, and throws an
            // AssertionError naming it if no item has that name.
            SwingUtilities.invokeAndWait(() -> menuItem(context.get().getMainWindow().getJMenuBar(), "Storyboard...").doClick());
            // dialogWith returns null until the chooser is showing, so waitFor keeps polling until
            // the click has opened it.
            JDialog kind = waitFor(() -> dialogWith("wireframeType"));
            SwingUtilities.invokeAndWait(() -> {
                ((JComboBox<?>) find(kind, c -> "wireframeType".equals(c.getName()))).setSelectedItem("WFIPhoneDiagram");
                button(kind, "OK").doClick();
            });
            // The editor surface is found by its popup menu, not by its class: the first showing
            // JComponent, in any showing window, whose component popup menu is a
            // WireframePopupMenu.
            JComponent surface = waitFor(() -> {
                for (Window window : Window.getWindows()) {
                    Component found = window.isShowing() ? find(window, c -> c instanceof JComponent && c.isShowing()
                            && ((JComponent) c).getComponentPopupMenu() instanceof WireframePopupMenu) : null;
                    if (found != null) {
                        return (JComponent) found;
                    }
                }
                return null;
            });
            WireframePopupMenu menu = (WireframePopupMenu) surface.getComponentPopupMenu();
            // The cast holds because WFIPhoneDiagram was chosen in the type dialog; the menu's
            // diagram field is the wireframe its items act on.
            IPhoneDiagram wireframe = (IPhoneDiagram) menu.diagram;
            AtomicReference<ChildElement> button = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                // A wireframe's menu leaves out Transform... but keeps Rename Diagram...; item
                // returns null for a label that is missing.
                assertNull(item(menu, "Transform..."));
                assertNotNull(item(menu, "Rename Diagram..."));
                // One WFButton shape at y 60 gives the duplicate something to copy, and lets the
                // test check the copy's position later.
                button.set(wireframe.createChildElement("WFButton"));
                button.get().setBounds(40, 60, 80, 30);
            });

            // Rename State...: the state the wireframe is edited in takes the name typed
            answer(item(menu, "Rename State..."), "Sign in");
            // The name typed into the dialog becomes the nickname of the profile behind the
            // wireframe's lock.
            SwingUtilities.invokeAndWait(() -> assertEquals("Sign in", wireframe.getLock(false).getProfile().getNickname()));

            // Show Link...: the state's link, the wireframe's id and its state
            JDialog link = open(item(menu, "Show Link..."));
            SwingUtilities.invokeAndWait(() -> {
                // The link is the wireframe's id, a '#', then the state name; an id of 7 would
                // read "7#Sign in".
                assertEquals(wireframe.getId() + "#Sign in", ((JTextField) find(link, c -> c instanceof JTextField)).getText());
                button(link, "OK").doClick();
            });

            // Duplicate State...: a new iPhone wireframe with the same shapes, its state named
            answer(item(menu, "Duplicate State..."), "Signed in");
            SwingUtilities.invokeAndWait(() -> {
                WireframeDiagram copy = null;
                // When several diagrams share the name, the last one found is kept.
                for (Diagram diagram : context.get().getProject().getDiagramSet().getDiagrams()) {
                    if ("Signed in".equals(diagram.getName())) {
                        copy = (WireframeDiagram) diagram;
                    }
                }
                // This assertion also fails when no diagram was named "Signed in", since null is
                // not an instance of any type.
                assertTrue(copy instanceof IPhoneDiagram);
                assertEquals("Signed in", copy.getLock(false).getProfile().getNickname());
                ChildElement[] shapes = copy.getChildElements();
                assertEquals(1, shapes.length);
                assertEquals("WFButton", shapes[0].getShapeType());
                // The y of 60 set on the original button is carried over to the copy.
                assertEquals(60, shapes[0].getY());
            });

            // Show iPhone Frame: ticked as the workbench's option says; unticked, the frame goes
            SwingUtilities.invokeAndWait(() -> {
                JCheckBoxMenuItem frame = (JCheckBoxMenuItem) item(menu, "Show iPhone Frame");
                assertTrue(frame.isSelected());
                assertTrue(wireframe.isShowDeviceFrame());
                // The surface's preferred height is taken with the frame shown, so that hiding the
                // frame can be seen to shrink it.
                int framed = surface.getPreferredSize().height;
                frame.doClick();
                assertFalse(wireframe.isShowDeviceFrame());
                assertTrue(surface.getPreferredSize().height < framed);
                // A second click shows the frame again, so the later steps start from the framed
                // state.
                frame.doClick();
                assertTrue(wireframe.isShowDeviceFrame());
            });

            // Scroll to Device: the view goes back to the device's top left corner
            SwingUtilities.invokeAndWait(() -> {
                // The surface is enlarged so the viewport has room to scroll to (500, 700);
                // revalidate only queues the layout.
                surface.setPreferredSize(new java.awt.Dimension(3000, 3000));
                surface.revalidate();
            });
            // This runs as a separate EDT task so the layout queued by revalidate can run before
            // the view is moved.
            SwingUtilities.invokeAndWait(() -> {
                JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, surface);
                viewport.setViewPosition(new Point(500, 700));
                item(menu, "Scroll to Device").doClick();
                // Scroll to Device brings the view back to its top left corner.
                assertEquals(new Point(0, 0), viewport.getViewPosition());
            });

            // The frame hidden, the window closed and the wireframe opened again from the Diagram
            // Navigator (Project > Explorers...): its new menu shows the frame unticked, as drawn
            SwingUtilities.invokeAndWait(() -> {
                // The frame is hidden before the editor is closed, so the reopened editor must
                // start from a hidden frame.
                item(menu, "Show iPhone Frame").doClick();
                assertFalse(wireframe.isShowDeviceFrame());
                ((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, surface)).doDefaultCloseAction();
            });
            // Explorers... asks for the explorer in an option dialog while invokeAndWait is still
            // waiting. A modal dialog keeps dispatching EDT events, so this Timer's ticks still
            // fire every 100 ms. Each tick fills in "Diagram Navigator" and presses OK on any
            // showing dialog that has a JOptionPane.
            Timer choosing = new Timer(100, e -> {
                for (Window w : Window.getWindows()) {
                    // JOptionPane's own dialogs hold the pane as the first component of the
                    // content pane, which is how such a dialog is recognised.
                    if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        pane.setInputValue("Diagram Navigator");
                        pane.setValue(JOptionPane.OK_OPTION);
                    }
                }
            });
            choosing.start();
            AtomicReference<ModelTree> navigator = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                // The first menu of the bar holds Explorers...; once the chosen explorer opens,
                // its tree is read in the same EDT task.
                item(context.get().getMainWindow().getJMenuBar().getMenu(0).getPopupMenu(), "Explorers...").doClick();
                navigator.set(context.get().getMainWindow().getDiagramNavigator().getTree());
            });
            // The Timer is stopped only after invokeAndWait has returned, that is, after the
            // dialog was answered, so no later dialog gets the same answer.
            choosing.stop();
            SwingUtilities.invokeAndWait(() -> ModelTreeOpenTest.doubleClick(navigator.get(), wireframe));
            // The old menu is excluded, so only the menu of the freshly opened editor can match.
            WireframePopupMenu reopened = waitFor(() -> {
                for (Window window : Window.getWindows()) {
                    Component found = window.isShowing() ? find(window, c -> c instanceof JComponent && c.isShowing()
                            && ((JComponent) c).getComponentPopupMenu() instanceof WireframePopupMenu
                            && ((JComponent) c).getComponentPopupMenu() != menu) : null;
                    if (found != null) {
                        return (WireframePopupMenu) ((JComponent) found).getComponentPopupMenu();
                    }
                }
                return null;
            });
            SwingUtilities.invokeAndWait(() -> {
                // The new editor edits the same diagram object, not a copy.
                assertSame(wireframe, reopened.diagram);
                JCheckBoxMenuItem frame = (JCheckBoxMenuItem) item(reopened, "Show iPhone Frame");
                // The tick is read from the diagram's frame setting, which was left hidden before
                // the editor was closed.
                assertFalse(frame.isSelected(), "ticked although the wireframe's frame is hidden");
                frame.doClick();
                assertTrue(wireframe.isShowDeviceFrame());
            });
        } finally {
            // The main window is disposed in the finally block, so a failed assertion does not
            // leave the workbench open for later tests.
            SwingUtilities.invokeAndWait(() -> context.get().getMainWindow().dispose());
        }
    }

    /** Clicks the item, types the text into the dialog it opens and presses OK. */
    private static void answer(JMenuItem item, String text) throws Exception {
        // Waits for the item's dialog, fills its first text field and presses OK on the EDT. It
        // then polls until the dialog is gone, so the next step sees the change already applied.
        JDialog dialog = open(item);
        SwingUtilities.invokeAndWait(() -> {
            ((JTextField) find(dialog, c -> c instanceof JTextField)).setText(text);
            button(dialog, "OK").doClick();
        });
        waitFor(() -> dialog.isShowing() ? null : Boolean.TRUE);
    }

    /**
     * The click goes through invokeLater, not invokeAndWait, so the test thread is not held while
     * the dialog the click opens is up. The result is the first showing JDialog that holds a text
     * field.
     */
    private static JDialog open(JMenuItem item) throws Exception {
        SwingUtilities.invokeLater(item::doClick);
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && find(window, c -> c instanceof JTextField) != null) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    /**
     * Makes a single pass with no waiting and returns null when no showing dialog holds a
     * component of that name, which lets waitFor use it as a probe.
     */
    private static JDialog dialogWith(String name) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && find(window, c -> name.equals(c.getName())) != null) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Only the direct children of the menu are searched, not submenus; null is returned when no
     * item has that exact label.
     */
    private static JMenuItem item(Container menu, String text) {
        for (Component c : menu.getComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        return null;
    }

    /**
     * getMenu returns null for a bar child that is not a JMenu, and getItem returns null for a
     * separator, hence the two null checks.
     */
    private static JMenuItem menuItem(javax.swing.JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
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
     * Returns null when no button has that label, since find's null result is cast as is.
     */
    private static AbstractButton button(Container container, String text) {
        return (AbstractButton) find(container, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
    }

    /**
     * Searches depth-first and returns the first match in component order, testing a container
     * itself before its children.
     */
    private static Component find(Container container, java.util.function.Predicate<Component> test) {
        for (Component c : container.getComponents()) {
            if (test.test(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each probe runs on the EDT, and a checked exception is wrapped so it can leave the Runnable.
     * There are up to 200 tries, 50 ms apart, which is about ten seconds plus EDT time. A non-null
     * result is returned at once; otherwise an AssertionError is thrown.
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
            Thread.sleep(50);
        }
        throw new AssertionError("not shown in time");
    }
}
