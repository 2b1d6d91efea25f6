package app.activity;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.export.ActivityCard;
import app.startup.Workbench;

/**
 * A work item made in Project > Work Items (Create Work Item), its card double-clicked: the step's
 * window, whose Add Artifact adds the artifacts named in their dialogs.
 */
class StepArtifactsTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    /** A data table artifact named in its dialog: its button and the diagram it opens carry the name. */
    @Test
    void anArtifactShowsTheNameTypedInItsDialog() throws Exception {
        JInternalFrame window = workItem("Release plan");
        addArtifact(window, "Data Table", "Budget");
        assertNotNull(onEdt(() -> button(window, "Budget")), "the artifact's button shows its name");
        JInternalFrame front = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertEquals("Budget", front.getTitle(), "the data table's diagram is named after the artifact");
    }

    /** Project > Work Items, (+) > Create Work Item named, OK, its card double-clicked: the step's window. */
    private JInternalFrame workItem(String name) throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            for (Component c : context.getMainWindow().getJMenuBar().getMenu(0).getMenuComponents()) {
                if (c instanceof JMenuItem && "Work Items".equals(c.getName())) ((JMenuItem) c).doClick();
            }
            return null;
        });
        Container list = onEdt(() -> {
            Container items = null;
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                if ("Work Items".equals(f.getName())) items = f.getContentPane();
            }
            Components.find(items, javax.swing.JButton.class).doClick();
            return items;
        });
        click(menuItem("Create Work Item"));
        JDialog create = dialog("");
        onEdt(() -> {
            Components.find(create, JTextField.class).setText(name);
            Components.find(create, AbstractButton.class, "OK").doClick();
            return null;
        });
        onEdt(() -> {
            ActivityCard card = Components.find(list, ActivityCard.class);
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        return onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
    }

    /** The window's Add Artifact > the kind; the artifact's dialog named, OK (the revision notice after it closed). */
    private void addArtifact(JInternalFrame window, String kind, String name) throws Exception {
        onEdt(() -> {
            button(window, "Add Artifact").doClick();
            return null;
        });
        click(menuItem(kind));
        JDialog dialog = dialog("Configure " + kind + " Artifact");
        onEdt(() -> {
            Components.find(dialog, JTextField.class).setText(name);
            Components.find(dialog, AbstractButton.class, "OK").doClick();
            return null;
        });
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && "Message".equals(((JDialog) w).getTitle())) {
                        Components.find((Container) w, AbstractButton.class, "OK").doClick();
                    }
                }
                return null;
            });
        }
    }

    private static AbstractButton button(JInternalFrame window, String text) {
        return Components.find(window.getContentPane(), AbstractButton.class, text);
    }

    private static void click(AbstractButton entry) throws Exception {
        onEdt(() -> {
            SwingUtilities.invokeLater(entry::doClick);
            return null;
        });
    }

    /** The entry of the popup menu on the screen, once the events have run. */
    private static JMenuItem menuItem(String text) throws Exception {
        return onEdt(() -> {
            for (Window w : Window.getWindows()) {
                for (JPopupMenu menu : w.isShowing() ? all(w, JPopupMenu.class, new java.util.ArrayList<>()) : new java.util.ArrayList<JPopupMenu>()) {
                    JMenuItem item = Components.find(menu, JMenuItem.class, text);
                    if (item != null) {
                        menu.setVisible(false);
                        return item;
                    }
                }
            }
            StringBuilder sb = new StringBuilder(); for (Window w : Window.getWindows()) sb.append(w.getClass().getSimpleName() + w.isShowing() + all(w, JPopupMenu.class, new java.util.ArrayList<>()).size() + " ");
            throw new AssertionError("no menu entry " + text + sb);
        });
    }

    private static <T> java.util.List<T> all(Container c, Class<T> type, java.util.List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) all((Container) child, type, found);
        }
        return found;
    }

    /** The dialog on the screen whose title starts so, waited for (10 s). */
    private static JDialog dialog(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            JDialog found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith(title)) return (JDialog) w;
                }
                return null;
            });
            if (found != null) return found;
        }
        throw new AssertionError("no dialog " + title);
    }
}
