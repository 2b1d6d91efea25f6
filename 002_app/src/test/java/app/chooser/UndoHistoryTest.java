/*
 * Drives the Undo History dialog opened from the Edit menu. One recorded rename gives an undo
 * count of 1 with a red caption. The dialog's Undo button reverts the name and moves that count to
 * redo. A rename recorded inside an open transaction becomes one undo entry once the dialog's
 * commit button is pressed. The dialog's labels and buttons are read by fixed child positions in
 * its first panel, and after each click the test polls with waitFor until the labels show the new
 * counts.
 */
package app.chooser;

import static app.chooser.OnEdt.onEdt;
import static app.chooser.OnEdt.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.context.ApplicationContext;
import app.startup.Workbench;
import app.workitem.transit.TicketedElement;

/**
 * Edit > Undo History... shows the edit history's counts, red while there is something to undo or
 * redo; its Undo button takes the last edit back, its Commit button closes the open transaction.
 */
class UndoHistoryTest {

    /**
     * Shared history singleton; it is reset at the start of the test and again in close, so the
     * counts seen are only this test's edits.
     */
    private final ApplicationContext edits = ApplicationContext.getInstance();

    @AfterEach
    void close() throws Exception {
        // All windows, the dialog included, are disposed before the history is reset, both inside
        // one event-thread task.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            edits.reset();
            return null;
        });
    }

    @Test
    void theHistoryWindowCountsTheEditsAndUndoesAndCommitsThem() throws Exception {
        ProjectContext context = onEdt(() -> Workbench.start(new String[0]));
        TicketedElement order = onEdt(() -> {
            // Clears edits recorded during startup, so the single rename below makes the count
            // exactly 1.
            edits.reset();
            TicketedElement made = (TicketedElement) context.getProject().getProjectModel().createModelElement("UseCase", "Order");
            // The undo state of the name is remembered before setName, so the change from Order to
            // Pay is recorded as one undoable edit.
            made.rememberUndoSetName();
            made.setName("Pay");
            return made;
        });
        JDialog window = onEdt(() -> {
            // The Edit menu is taken by position, index 1, and the item by component name.
            JMenu edit = context.getMainWindow().getJMenuBar().getMenu(1);
            for (Component item : edit.getMenuComponents()) {
                if ("Undo History...".equals(item.getName())) {
                    ((JMenuItem) item).doClick();
                }
            }
            // Finds the dialog by window name among showing windows; returns null when none is
            // showing.
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && "Undo History".equals(w.getName())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        // The children at positions 6, 7, 8, 10 and 13 are used as the undo caption, undo count,
        // Undo button, redo count and commit button, so reordering the panel's children changes
        // what each variable holds.
        JPanel panel = (JPanel) window.getContentPane().getComponent(0);
        JLabel undoCaption = (JLabel) panel.getComponent(6);
        JLabel undoValue = (JLabel) panel.getComponent(7);
        JLabel redoValue = (JLabel) panel.getComponent(10);
        JButton undo = (JButton) panel.getComponent(8);
        assertEquals("1", undoValue.getText());
        // Red while the undo count is above zero; after the undo below it reads black.
        assertEquals(Color.RED, undoCaption.getForeground());
        assertTrue(undo.isEnabled());

        onEdt(() -> {
            undo.doClick();
            return null;
        });
        // Undo restores the name given at creation, Order, in place of Pay.
        assertEquals("Order", order.getName());
        // Polls until both labels have refreshed to undo 0 and redo 1 before the assertions that
        // follow.
        waitFor(() -> "1".equals(redoValue.getText()) && "0".equals(undoValue.getText()));
        assertEquals("0", undoValue.getText());
        assertEquals(Color.BLACK, undoCaption.getForeground());
        assertFalse(undo.isEnabled());

        // what is recorded in an open transaction becomes one edit once committed
        onEdt(() -> {
            // Opens a transaction, so the next rename is held in it until the commit button at
            // position 13 closes it.
            edits.beginTransaction();
            order.rememberUndoSetName();
            order.setName("Ship");
            ((JButton) panel.getComponent(13)).doClick();
            return null;
        });
        // After the commit the undo count reads 1 and redo 0: the transaction's rename counts as
        // one entry.
        waitFor(() -> "1".equals(undoValue.getText()) && "0".equals(redoValue.getText()));
        // Checks the history's own count as well as the label text.
        assertEquals(1, edits.getUndoCount());
        assertEquals("0", redoValue.getText());
    }
}
