/*
 * Drives a running workbench through its Swing UI to check the Work Items window: creating cards,
 * selecting two and exporting them into one zip file, importing that file into a fresh project,
 * and closing the window on Project > New. Each test stores the started workbench in the shared
 * context field, and close() disposes its main window afterwards. A click that opens a dialog is
 * queued with invokeLater, so the test thread is not held while the dialog is up. A Swing Timer
 * then answers the dialog on the event thread, and the test thread polls with short sleeps until
 * an answer is seen or a bound runs out. Small recursive helpers find menu items, popups, cards
 * and buttons in the component tree.
 */
package app.export;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.archive.ArchiveSupport;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.project.Project;
import app.startup.Workbench;

/**
 * Project > Work Items lists the project's work items as cards by category; a selected card's
 * Export writes the work item archives into the chosen file, and an archive reads back into
 * another project.
 */
public class WorkItemListTest {

    /**
     * JUnit gives each test a fresh directory, so the exported file and the saved project files
     * land there and nothing carries over into another test.
     */
    @TempDir
    File dir;

    /**
     * Set by each test and read by close(); it stays null when Workbench.start throws before
     * assignment, which is why close() checks it.
     */
    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        // Resets the application-wide singleton first, so the next test does not start with state
        // this test left behind.
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    /**
     * Two work items made in Project > Work Items, both selected (a click, then a Ctrl click), are
     * exported (the arrow button) into one file, which Process > Import Process reads into a new
     * project: its Work Items window lists them.
     */
    @Test
    void listedWorkItemsAreExportedAndImportedByProcessImport() throws Exception {
        // onEdt runs the start on the event thread and hands back its result, here the context of
        // the new workbench.
        context = onEdt(() -> Workbench.start(new String[0]));
        // Two items of different kinds, made through the same helper; only the survey's card is
        // kept, because it is used to reach the panel that lists both.
        create(context, "Create Work Item", "Release plan");
        ActivityCard survey = create(context, "Create Form-Filling", "Customer survey");
        // The list panel is found as an ancestor of a card, not by the frame's name, so it is the
        // panel that actually holds the cards.
        WorkItemListPanel list = onEdt(() -> (WorkItemListPanel) SwingUtilities.getAncestorOfClass(WorkItemListPanel.class, survey));
        // Takes the first card in the panel's depth-first component order as the plan; the count
        // checked below confirms two selected cards, not which ones.
        ActivityCard plan = onEdt(() -> all(list, ActivityCard.class, new java.util.ArrayList<>()).get(0));
        JButton export = onEdt(() -> {
            // Each click is a pressed and released pair at (5, 5) with a click count of 1; the
            // plain pair selects the plan alone, and the pair with CTRL_DOWN_MASK adds the survey
            // to the selection.
            plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
            plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
            survey.dispatchEvent(new MouseEvent(survey, MouseEvent.MOUSE_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false));
            survey.dispatchEvent(new MouseEvent(survey, MouseEvent.MOUSE_RELEASED, 0, InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false));
            // the command row: Create, then Export
            return buttons(list, new java.util.ArrayList<>()).get(1);
        });
        // Reads the panel's selection field directly, on the event thread like every other read of
        // Swing state here.
        assertEquals(2, onEdt(list.selection::getCount), "both cards are selected");
        assertTrue(onEdt(export::isEnabled), "the selected cards can be exported");

        // The name has no zip extension, but the check below still opens the file as a zip.
        File file = new File(dir, "items.dat");
        assertTrue(answered(export, file), "the export completed");
        // ZipFile throws if the file is not a valid zip, so opening it also checks the format;
        // only one entry name is asserted.
        try (ZipFile zip = new ZipFile(file)) {
            assertNotNull(zip.getEntry("Data002.dat"), "an archive per work item");
        }

        // a new project, saved; Process > Import Process, the exported file
        assertTrue(answered(find(context.getMainWindow().getJMenuBar(), "New"), null), "the changes are not saved");
        // The new project is saved under a file in the temp directory before Process > Import
        // Process is run.
        onEdt(() -> context.saveProjectAs(new File(dir, "target.vpp")));
        JMenuItem importEntry = onEdt(() -> {
            // Clicking the JMenu opens its popup, so the entry can be found by its text among the
            // popup's components.
            JMenu process = app.chooser.Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
            process.doClick();
            return app.chooser.Components.find(process.getPopupMenu(), JMenuItem.class, "Import Process");
        });
        // The result is not asserted: this click opens only a file chooser, which the helper fills
        // with the exported file.
        answered(importEntry, file);
        // the import has ended (its progress window gone) before its work items are read
        app.chooser.OnEdt.afterTask(() -> true);
        onEdt(() -> {
            // Opening Work Items after the import shows the new project's items.
            find(context.getMainWindow().getJMenuBar(), "Work Items").doClick();
            return null;
        });
        java.util.List<String> names = new java.util.ArrayList<>();
        // Polls at most 50 times, 100 ms apart, so about 5 s, and stops as soon as two names are
        // listed; each round rebuilds the list from scratch on the event thread.
        for (int i = 0; i < 50 && names.size() < 2; i++) {
            Thread.sleep(100);
            names = onEdt(() -> {
                java.util.List<String> listed = new java.util.ArrayList<>();
                for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                    for (ActivityCard c : all(f, ActivityCard.class, new java.util.ArrayList<>())) {
                        // The identity check keeps only cards whose work item belongs to the
                        // current project, so a card still showing an item of the first project is
                        // not counted.
                        if (c.getWorkItem().getProject() == context.getProject()) listed.add(c.getWorkItem().getName());
                    }
                }
                return listed;
            });
        }
        // Both names must be present; the full list goes into the message so a failure shows what
        // was listed instead.
        assertTrue(names.contains("Release plan") && names.contains("Customer survey"), "the new project's Work Items lists both: " + names);
    }

    /**
     * The entry or button clicked: a file chooser it opens is given the file, a message it shows is
     * answered (No where it asks, else its first button); true once a message was answered.
     */
    private static boolean answered(javax.swing.AbstractButton entry, File file) throws Exception {
        // Written by the timer on the event thread and read by the test thread; the AtomicBoolean
        // keeps each side's view of the flag current.
        AtomicBoolean done = new AtomicBoolean();
        // Every 100 ms, each showing JDialog is checked: a file chooser gets the file and is
        // approved, and an option pane is answered with its No button, or else with the first
        // button in depth-first order.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = first(w, JFileChooser.class);
                if (chooser != null) {
                    chooser.setSelectedFile(file);
                    chooser.approveSelection();
                } else if (first(w, JOptionPane.class) != null) {
                    JButton no = app.chooser.Components.find(w, JButton.class, "No");
                    (no != null ? no : buttons((Container) w, new java.util.ArrayList<>()).get(0)).doClick();
                    // Set only for an option pane, so a click that opens only a file chooser makes
                    // this helper return false.
                    done.set(true);
                }
            }
        });
        // Starts before the click is queued, so that a dialog opened by the click is already being
        // watched for.
        answer.start();
        // Queued rather than called here, so that a dialog the click opens cannot block the test
        // thread.
        SwingUtilities.invokeLater(entry::doClick);
        // 10 s at most: an import shows no message, and its call waits out the bound
        for (int i = 0; i < 100 && !onEdt(done::get); i++) {
            Thread.sleep(100);
        }
        // Stopped so that it cannot answer dialogs that later steps of the test open.
        answer.stop();
        return done.get();
    }

    /** In a saved project holding an authored process (Process > Author Process), Create Work Item adds a card. */
    @Test
    void createWorkItemAddsItsCard() throws Exception {
        // Workbench.start runs on the event thread, and the whole test reads its state through the
        // returned context.
        context = onEdt(() -> Workbench.start(new String[0]));
        // Saved first: Author Process is run in a project that already has a file.
        onEdt(() -> context.saveProjectAs(new File(dir, "process.vpp")));
        JMenuItem author = onEdt(() -> {
            JMenu process = app.chooser.Components.find(context.getMainWindow().getJMenuBar(), JMenu.class, "Process");
            process.doClick();
            return app.chooser.Components.find(process.getPopupMenu(), JMenuItem.class, "Author Process");
        });
        // Queued so that the name dialog this opens does not block the test thread, which polls
        // for it next.
        SwingUtilities.invokeLater(author::doClick);
        JDialog ask = null;
        // Polls up to 100 times, 100 ms apart, for a showing dialog that holds a text field, which
        // is taken as the name prompt.
        for (int i = 0; i < 100 && ask == null; i++) {
            Thread.sleep(100);
            ask = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && first(w, javax.swing.JTextField.class) != null) return (JDialog) w;
                }
                return null;
            });
        }
        // A final copy of the polled variable, since the lambda below cannot capture a variable
        // that is reassigned.
        JDialog named = ask;
        onEdt(() -> {
            first(named, javax.swing.JTextField.class).setText("Delivery");
            app.chooser.Components.find(named, JButton.class, "OK").doClick();
            return null;
        });
        // Only checks that findProcess returns a result for these arguments once the dialog's OK
        // button has been clicked.
        assertNotNull(onEdt(() -> ArchiveSupport.findProcess(context.getProject(), Integer.valueOf(2), null)), "the authored process");
        // The card is created in the project that now holds the authored process.
        ActivityCard card = create(context, "Create Work Item", "Release plan");
        assertNotNull(card, "the new work item is listed");
        assertEquals("Release plan", card.getWorkItem().getName());
    }

    /**
     * Project > Work Items, the (+) button's entry (Create Work Item, Create Form-Filling), the name
     * typed in its dialog and OK: the new item's card, null where none is listed.
     */
    public static ActivityCard create(ProjectContext context, String entry, String name) throws Exception {
        // Work Items is looked up by its component name, so the lookup does not depend on the
        // entry's visible text.
        onEdt(() -> {
            find(context.getMainWindow().getJMenuBar(), "Work Items").doClick();
            return null;
        });
        WorkItemListPanel list = onEdt(() -> {
            for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
                // The window is matched by its component name, and its content pane is taken as
                // the list panel.
                if ("Work Items".equals(f.getName())) return (WorkItemListPanel) f.getContentPane();
            }
            throw new AssertionError("no window Work Items");
        });
        onEdt(() -> {
            // The first button in depth-first order is taken as the (+) button that opens the
            // create menu.
            buttons(list, new java.util.ArrayList<>()).get(0).doClick();
            return null;
        });
        JMenuItem create = onEdt(() -> {
            // A popup may be drawn in the window's layered pane or in a separate window of its
            // own, so both places are searched.
            javax.swing.JPopupMenu menu = first(list.getRootPane().getLayeredPane(), javax.swing.JPopupMenu.class);
            for (Window w : Window.getWindows()) {
                if (menu == null && w.isShowing()) {
                    menu = first(w, javax.swing.JPopupMenu.class);
                }
            }
            for (Component c : menu.getComponents()) {
                if (c instanceof JMenuItem && entry.equals(((JMenuItem) c).getText())) {
                    // Hidden before the entry is returned, so the popup does not stay open over
                    // the dialog that the entry opens.
                    menu.setVisible(false);
                    return (JMenuItem) c;
                }
            }
            throw new AssertionError("no " + entry);
        });
        AtomicBoolean done = new AtomicBoolean();
        // Every 100 ms, the first text field of each showing dialog gets the name if it is
        // editable, and then the dialog's OK button is clicked.
        Timer answer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                javax.swing.JTextField field = w instanceof JDialog && w.isShowing() ? first((Container) w, javax.swing.JTextField.class) : null;
                // A combo box's editor is a text field whose parent is the combo box; skipping it
                // keeps the name out of a combo's editor.
                if (field != null && field.isEditable() && !(field.getParent() instanceof javax.swing.JComboBox)) {
                    field.setText(name);
                    for (JButton b : buttons((Container) w, new java.util.ArrayList<>())) {
                        if ("OK".equals(b.getText())) {
                            b.doClick();
                            done.set(true);
                        }
                    }
                }
            }
        });
        answer.start();
        SwingUtilities.invokeLater(create::doClick);
        // Waits until the timer has answered the dialog.
        app.chooser.OnEdt.waitFor(done::get);
        answer.stop();
        assertTrue(done.get(), "the create dialog was answered");
        // Polls up to 50 times, 100 ms apart, for a card carrying the typed name; if none appears
        // the method returns null, and callers assert on that.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ActivityCard card = onEdt(() -> {
                for (ActivityCard c : all(list, ActivityCard.class, new java.util.ArrayList<>())) {
                    if (name.equals(c.getWorkItem().getName())) return c;
                }
                return null;
            });
            if (card != null) return card;
        }
        return null;
    }

    /** Project > New: the Work Items and Process Maps windows of the project closed go with it, no old cards or maps stay. */
    @Test
    void projectNewClosesTheWorkItemsWindow() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        onEdt(() -> {
            // Opens both windows, so the test can check that New removes each of them.
            find(context.getMainWindow().getJMenuBar(), "Process Maps").doClick();
            find(context.getMainWindow().getJMenuBar(), "Work Items").doClick();
            return null;
        });
        // frame() throws when no window has that name, so this also proves the window was opened.
        assertNotNull(onEdt(() -> frame("Work Items")));
        onEdt(() -> {
            find(context.getMainWindow().getJMenuBar(), "New").doClick();
            return null;
        });
        // An empty round trip through onEdt, so events already queued on the event thread, such as
        // the work the New click started, run before the frames are checked.
        onEdt(() -> null);
        for (JInternalFrame f : onEdt(() -> context.getMainWindow().getDesktop().getAllFrames())) {
            // A frame may stay on the desktop if it is hidden: Work Items is matched by its
            // component name, Process Maps by its title.
            assertFalse(onEdt(() -> "Work Items".equals(f.getName()) && f.isVisible()), "the old project's Work Items window is gone");
            assertFalse(onEdt(() -> "Process Maps".equals(f.getTitle()) && f.isVisible()), "and its Process Maps window");
        }
    }

    /**
     * Matches by component name, not by title, and throws an AssertionError instead of returning
     * null.
     */
    private JInternalFrame frame(String name) {
        for (JInternalFrame f : context.getMainWindow().getDesktop().getAllFrames()) {
            if (name.equals(f.getName())) return f;
        }
        throw new AssertionError("no window " + name);
    }

    /**
     * Searches the items of every top-level menu by component name and does not descend into
     * submenus; null menus and null items are skipped.
     */
    private static JMenuItem find(JMenuBar bar, String name) {
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenu menu = bar.getMenu(i);
            for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item != null && name.equals(item.getName())) return item;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /**
     * Depth-first search that fully explores each child's subtree before the next sibling; the
     * container itself is never tested, and it returns null when nothing matches.
     */
    private static <T> T first(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T found = first((Container) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects every match depth-first into the given list and also descends into matches, so
     * nested matches are included; it returns that same list.
     */
    private static <T> java.util.List<T> all(Container c, Class<T> type, java.util.List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) all((Container) child, type, found);
        }
        return found;
    }

    /**
     * Same walk for JButton; the order it gives is what the callers' get(0) and get(1) choices
     * rely on.
     */
    private static java.util.List<JButton> buttons(Container c, java.util.List<JButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) found.add((JButton) child);
            if (child instanceof Container) buttons((Container) child, found);
        }
        return found;
    }
}
