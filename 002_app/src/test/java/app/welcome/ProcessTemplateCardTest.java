/*
 * Starts the workbench on the event dispatch thread and finds the start page through the owner of
 * the action listener on its Login button. It then fires that page's first-option listener and
 * polls the open windows for a showing dialog that holds a JOptionPane. The dialog's message asks
 * for a save first, because a freshly started project has never been saved. After each run every
 * window is disposed, so no dialog is left over for the next test.
 */
package app.welcome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.Components;
import app.chooser.OnEdt;
import app.chooser.ProjectContext;
import app.startup.Workbench;

/** The start page's ELSATRA ADM process-template card reaches the ELSATRA run. */
class ProcessTemplateCardTest {

    @AfterEach
    void close() throws Exception {
        // Every window is disposed on the event dispatch thread, including a dialog left open when
        // an assertion fails, so no window outlives the test.
        OnEdt.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void theElsatraAdmCardRunsTheElsatraProcess() throws Exception {
        ProjectContext context = OnEdt.onEdt(() -> Workbench.start(new String[0]));
        // the running start page, the owner of its Login card
        JButton login = OnEdt.onEdt(() -> Components.find(context.getMainWindow().getDesktop().getSelectedFrame(), JButton.class, "Login"));
        // The page comes from the owner field of the Login button's PrimaryActionListener; get()
        // throws if the button carries no such listener.
        WelcomePage page = Arrays.stream(login.getActionListeners()).filter(PrimaryActionListener.class::isInstance)
                .map(l -> ((PrimaryActionListener) l).owner).findFirst().get();
        // The click is queued with invokeLater instead of run through onEdt: if the listener shows
        // a modal dialog, a blocking call would not return until that dialog closed.
        SwingUtilities.invokeLater(() -> new FirstOptionListener(page).actionPerformed(null));
        JOptionPane message = OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                // The check expects the option pane as the dialog content pane's first component;
                // returning null means no such dialog is showing yet.
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
            return null;
        });
        assertNotNull(message, "the card's click reaches the ELSATRA run");
        // a new project is unsaved: the run asks for a save first
        assertEquals("In order to run ELSATRA ADM,\nplease save project first.", message.getMessage());
    }
}
