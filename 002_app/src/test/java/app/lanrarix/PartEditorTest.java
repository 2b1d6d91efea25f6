/*
 * Checks that the part dialog, shown by PartEditor.edit on the event thread, writes the name typed
 * before OK into the part and leaves its documentation as it was. The edit call blocks the event
 * thread until the dialog closes, so a second thread waits for the dialog and queues the typing
 * and the OK click back onto the event thread. The two helpers find that dialog among the open
 * windows and search its component tree depth first.
 */
package app.lanrarix;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.WorkItemDefinition;

/** The part dialog writes what the user sets on OK into the part. */
class PartEditorTest {

    @Test
    void okWritesNameAndKeepsDocumentation() throws Exception {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        WorkItemDefinition part = (WorkItemDefinition) model.createElement("EAWorkItemFormPart");
        part.setNickname("Draft");
        part.setDocumentation("<p>Scope of the study</p>");

        // PartEditor.edit runs inside invokeAndWait and does not return while the dialog is open,
        // so the dialog has to be driven from this separate thread.
        Thread user = new Thread(() -> {
            JDialog dialog = waitForDialog();
            // The typing and the click are queued with invokeLater so that they run on the event
            // thread while the dialog is showing.
            SwingUtilities.invokeLater(() -> {
                // A null text matches the first text field in depth-first order, which is taken to
                // be the name field.
                find(dialog, JTextField.class, null).setText("Risks");
                find(dialog, AbstractButton.class, "OK").doClick();
            });
        });
        user.start();
        // The result starts at -1, so if edit never ran the check for 0 below fails.
        AtomicInteger result = new AtomicInteger(-1);
        SwingUtilities.invokeAndWait(() -> result.set(PartEditor.edit(part, null)));
        // The wait is bounded at ten seconds, so a dialog that never shows cannot hang the test.
        user.join(10000);

        assertEquals(0, result.get());
        assertEquals("Risks", part.getNickname());
        // The stored documentation still holds the text, and its plain form, once trimmed, is the
        // text without the paragraph markup.
        assertTrue(part.getDocumentationOrPlain(false).contains("Scope of the study"));
        assertEquals("Scope of the study", part.getDocumentationPlain().trim());
    }

    static JDialog waitForDialog() {
        // The lookup goes to OnEdt.shown; a null result from it ends in an AssertionError rather
        // than a null dialog.
        JDialog found = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        if (found != null) {
            return found;
        }
        throw new AssertionError("no dialog");
    }

    static <T extends Component> T find(Container root, Class<T> type, String text) {
        for (Component c : root.getComponents()) {
            // A text may be given only for a button type, since the match casts the component to
            // AbstractButton when text is not null.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
