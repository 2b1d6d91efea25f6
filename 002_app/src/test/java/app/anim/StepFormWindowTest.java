package app.anim;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.export.ActivityCard;
import app.export.WorkItemListTest;
import app.startup.Workbench;
import app.workitem.transit.ChildItem;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;

/**
 * A work item's form in the workbench's form window: made by Project > Work Items > Create Work
 * Item, composed (a second step, on it Add Artifact > Part, the part's Add Artifact > Rich Text),
 * then performed (the Activity Steps' "Composer"): the part's button opens its form, whose text
 * field shows the text and takes what is typed, written back when it is left, and Complete
 * (confirmed) completes the step and shows the same form again.
 */
class StepFormWindowTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        app.preferences.DiagramPreferences.editStepsEnabled = true;
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            });
        }
    }

    private static <T> List<T> all(Container container, Class<T> type, List<T> found) {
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

    /** The shown button or menu entry with the text, in any window; waited for. */
    private static <T extends AbstractButton> T shown(Class<T> type, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    for (T b : all(w, type, new ArrayList<>())) {
                        if (text.equals(b.getText()) && b.isShowing()) return b;
                    }
                }
                return null;
            });
            if (found != null) return found;
            Thread.sleep(100);
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            button.doClick();
            return null;
        });
    }

    /** The entry clicked later on the event thread, then the dialog it opens named and OK pressed. */
    private static void name(AbstractButton entry, String title, String name) throws Exception {
        SwingUtilities.invokeLater(entry::doClick);
        JTextField field = null;
        for (int i = 0; i < 100 && field == null; i++) {
            Thread.sleep(100);
            field = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) return Components.find(w, JTextField.class);
                }
                return null;
            });
        }
        JTextField typed = field;
        onEdt(() -> {
            typed.setText(name);
            Components.find(SwingUtilities.getWindowAncestor(typed), JButton.class, "OK").doClick();
            return null;
        });
    }

    /** The button of the form part in the step window. */
    private static JButton part(Container window) throws Exception {
        return onEdt(() -> {
            for (JButton b : all(window, JButton.class, new ArrayList<>())) {
                if (b.getClientProperty("EaWorkItemFormPart") != null && b.isShowing()) return b;
            }
            return null;
        });
    }

    @Test
    void theStepsFormShowsAndWritesItsArtifactAndCompletesTheStep() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        ActivityCard card = WorkItemListTest.create(context, "Create Work Item", "Risk register");
        EAProcessStepModel item = card.getWorkItem();
        onEdt(() -> {
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
            card.dispatchEvent(new MouseEvent(card, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false));
            return null;
        });
        JInternalFrame window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());

        // composed: a second step, and on it a part with a rich text in it
        app.pager.Paginator pager = onEdt(() -> Components.find(window, app.pager.Paginator.class));
        click((AbstractButton) onEdt(() -> all(window, JButton.class, new ArrayList<>()).stream().filter(b -> "Add Step".equals(b.getToolTipText())).findFirst().get()));
        Components.clickPager(pager, "pageBounds", 1);
        click(shown(JButton.class, "Add Artifact"));
        name(shown(javax.swing.JMenuItem.class, "Part"), "Configure Part of Form", "Risk form");
        Components.clickPager(pager, "pageBounds", 1);
        click(part(window));
        click(shown(JMenu.class, "Add Artifact"));
        name(shown(javax.swing.JMenuItem.class, "Rich Text"), "Configure Text Artifact", "Top risks");

        // performed ("Composer"): on the second step (the new revision's notice answered), the part's button opens its form
        Components.clickPager(pager, "backBounds", 0);
        Components.clickPager(pager, "pageBounds", 1);
        SwingUtilities.invokeAndWait(shown(JButton.class, "OK")::doClick);
        click(part(window));
        JInternalFrame form = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame());
        assertNotSame(window, form, "the part's form opens in a window of its own");

        // the new, empty text field: two lines typed go in; leaving it (Ctrl+Tab) writes them
        JTextComponent field = onEdt(() -> all(form, ArtifactPanel.class, new ArrayList<>()).get(0).getEditor());
        java.awt.EventQueue queue = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
            queue.postEvent(new MouseEvent(field, id, System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
        }
        app.chooser.OnEdt.waitFor(field::isFocusOwner);
        for (char c : "Supplier delay\nStrike\t".toCharArray()) {
            int key = java.awt.event.KeyEvent.getExtendedKeyCodeForChar(c);
            int ctrl = c == '\t' ? java.awt.event.InputEvent.CTRL_DOWN_MASK : 0;
            for (int id : new int[] {java.awt.event.KeyEvent.KEY_PRESSED, java.awt.event.KeyEvent.KEY_TYPED, java.awt.event.KeyEvent.KEY_RELEASED}) {
                queue.postEvent(new java.awt.event.KeyEvent(field, id, System.currentTimeMillis(), ctrl,
                        id == java.awt.event.KeyEvent.KEY_TYPED ? 0 : key, c));
            }
            onEdt(() -> null);
        }
        ChildItem step = onEdt(() -> item.getDetailStepsCreating(false).getItems()[1]);
        app.chooser.OnEdt.waitFor(() -> !field.isFocusOwner());
        String stored = onEdt(() -> {
            for (ModelElement2 value : step.getWorkItem().getWorkingRevision().getValues(false).toMetaModelElementArray()) {
                if (value instanceof HtmlTextArtifact) return ((HtmlTextArtifact) value).loadText();
            }
            return null;
        });
        assertTrue(stored != null && stored.matches("(?s).*Supplier delay\\s*</p>.*Strike.*"), "the typed lines are written back: " + stored);

        // Complete asks, then completes the step; the form shows again, finished
        JButton complete = onEdt(() -> Components.find(form, JButton.class, "Complete"));
        assertNotNull(complete);
        SwingUtilities.invokeLater(complete::doClick);
        JButton yes = shown(JButton.class, "Yes");
        SwingUtilities.invokeAndWait(yes::doClick);
        onEdt(() -> null);
        assertTrue(onEdt(step::getCompleted), "the step is completed");
        assertNotNull(shown(JButton.class, "Complete"), "the form shows again, its first step still open");
        String text = onEdt(() -> {
            JTextComponent again = all(form, ArtifactPanel.class, new ArrayList<>()).get(0).getEditor();
            return again.getDocument().getText(0, again.getDocument().getLength());
        });
        assertTrue(text.contains("Supplier delay") && !text.contains("<html"), "its field shows the text, not its markup");
    }
}
