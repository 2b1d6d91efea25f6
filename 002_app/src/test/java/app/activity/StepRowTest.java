package app.activity;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.export.ActivityCard;
import app.startup.Workbench;

/**
 * The Perform Action row and the step buttons of a work item's step window (Project > Work Items,
 * Create Work Item, its card double-clicked; the Activity Steps' "Composer" turns to performing).
 */
class StepRowTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    /**
     * Issue 60 item 3: Custom Artifacts > Values > Remove of an artifact made by Add Artifact, Yes,
     * Close: the artifact's button goes, the row keeps the others and Custom Artifacts.
     */
    @Test
    void anArtifactRemovedInValuesLeavesTheRowsOtherButtons() throws Exception {
        JInternalFrame window = workItem("Berth map");
        addArtifact(window, "Rich Text", "Crew");
        addArtifact(window, "Data Table", "Gate list");
        Components.clickPager(onEdt(() -> Components.find(window, app.pager.Paginator.class)), "backBounds", 0);
        click(onEdt(() -> button(window, "Custom Artifacts")));
        JDialog values = dialog("Values");
        onEdt(() -> {
            JList<?> list = Components.find(values, JList.class);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (String.valueOf(list.getModel().getElementAt(i)).startsWith("Crew")) list.setSelectedIndex(i);
            }
            return null;
        });
        click(onEdt(() -> Components.find(values, AbstractButton.class, "Remove")));
        JDialog sure = dialog("Remove");
        onEdt(() -> {
            Components.find(sure, AbstractButton.class, "Yes").doClick();
            return null;
        });
        onEdt(() -> {
            Components.find(values, AbstractButton.class, "Close").doClick();
            return null;
        });
        OnEdt.waitFor(() -> !values.isShowing());
        onEdt(() -> null);
        assertNull(onEdt(() -> button(window, "Crew")), "the removed artifact's button goes");
        assertNotNull(onEdt(() -> button(window, "Gate list")), "the other artifact keeps its button");
        assertNotNull(onEdt(() -> button(window, "Custom Artifacts")), "the row keeps Custom Artifacts");
    }

    /**
     * Issue 60 item 4, in process-author mode (where a work item's step can be skipped; the author
     * file beside the working directory of a JVM of its own): a skipped step's button re-opens it,
     * and says so.
     */
    @Test
    void aSkippedStepsButtonSaysReopen(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("resources"));
        Files.createFile(dir.resolve("resources/author_process.txt"));
        Process run = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + dir.resolve("home"),
                "-Dworkbench.workspace=" + dir.resolve("ws"), StepRowTest.class.getName())
                .directory(Files.createDirectories(dir.resolve("work")).toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("output.txt").toFile()).start();
        boolean ended = run.waitFor(180, java.util.concurrent.TimeUnit.SECONDS);
        run.destroyForcibly();
        String output = Files.readString(dir.resolve("output.txt"), StandardCharsets.UTF_8);
        String tail = output.substring(Math.max(0, output.length() - 2000));
        assertTrue(ended, "the author-mode run ended: " + tail);
        assertTrue(output.contains("skipped: true, its button: Re-open Step"), tail);
    }

    /**
     * The author-mode run: a work item with two steps (Step: + once), performing; Skip Step, Yes;
     * the step's number clicked: says whether it is skipped and what its button reads.
     */
    public static void main(String[] args) throws Exception {
        try {
            StepRowTest test = new StepRowTest();
            JInternalFrame window = test.workItem("Vendor check");
            ActivityPanel panel = onEdt(() -> Components.find(window, ActivityPanel.class));
            onEdt(() -> {
                for (JButton b : all(panel, JButton.class)) {
                    if ("Add Step".equals(b.getToolTipText()) && b.isShowing()) b.doClick();
                }
                return null;
            });
            app.pager.Paginator pager = onEdt(() -> Components.find(panel, app.pager.Paginator.class));
            Components.clickPager(pager, "backBounds", 0);
            click(onEdt(() -> button(window, "Skip Step")));
            JDialog sure = dialog("Skip Step");
            onEdt(() -> {
                Components.find(sure, AbstractButton.class, "Yes").doClick();
                return null;
            });
            Components.clickPager(pager, "pageBounds", 0);
            System.out.println(onEdt(() -> "skipped: " + panel.currentStep.getSkip() + ", its button: "
                    + (panel.skipButton.isShowing() ? panel.skipButton.getText() : "none")));
        } finally {
            System.exit(0); // the workbench's windows would keep the run alive
        }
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
            Components.find(items, JButton.class).doClick();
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

    /** The window's Add Artifact > the kind; its dialog named, OK (the revision notice closed). */
    private static void addArtifact(JInternalFrame window, String kind, String name) throws Exception {
        onEdt(() -> {
            button(window, "Add Artifact").doClick();
            return null;
        });
        click(menuItem(kind));
        JDialog dialog = dialog("Configure ");
        onEdt(() -> {
            Components.find(dialog, JTextField.class).setText(name);
            Components.find(dialog, AbstractButton.class, "OK").doClick();
            return null;
        });
        onEdt(() -> null); // the events of the OK run: the revision notice, where it comes, shows
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && "Message".equals(((JDialog) w).getTitle())) {
                    Components.find((Container) w, AbstractButton.class, "OK").doClick();
                }
            }
            return null;
        });
    }

    private static AbstractButton button(JInternalFrame window, String text) {
        return Components.find(window.getContentPane(), AbstractButton.class, text);
    }

    private static void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            SwingUtilities.invokeLater(button::doClick);
            return null;
        });
    }

    /** The entry of the popup menu on the screen, once the events have run. */
    private static JMenuItem menuItem(String text) throws Exception {
        return OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                for (JPopupMenu menu : w.isShowing() ? all(w, JPopupMenu.class) : new java.util.ArrayList<JPopupMenu>()) {
                    JMenuItem item = Components.find(menu, JMenuItem.class, text);
                    if (item != null) {
                        menu.setVisible(false);
                        return item;
                    }
                }
            }
            return null;
        });
    }

    private static <T> java.util.List<T> all(Container c, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The dialog on the screen whose title starts so, waited for. */
    private static JDialog dialog(String title) {
        return OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith(title)) return (JDialog) w;
            }
            return null;
        });
    }
}
