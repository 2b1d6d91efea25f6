/*
 * Drives a scope button's selection dialog the way a user would. choose clicks the button, finds
 * the newly shown dialog by its title, records which check boxes start selected, clicks the named
 * buttons in order and waits for the dialog to close. The test then reads the Selection after each
 * round: one checked value, Select All, Clear with OK, and Clear with Cancel, which leaves the
 * earlier choice in place.
 */
package app.checktree;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The scope button: its dialog picks the selected values among the offered ones (needs a display). */
class ScopeButtonTest {

    /**
     * Walks the tree depth first and gathers every AbstractButton, check boxes and push buttons
     * alike, in component order; an AbstractButton is also a Container, so it is searched too.
     */
    private static void buttons(Container root, List<AbstractButton> found) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton) {
                found.add((AbstractButton) c);
            }
            if (c instanceof Container) {
                buttons((Container) c, found);
            }
        }
    }

    /** Clicks the scope button, waits for its dialog, runs the given choice in it and waits for it to close. */
    private static List<String> choose(ScopeButton scope, String... clicks) throws Exception {
        // dialogs that other tests left open are not the one the click opens
        List<Window> before = new ArrayList<>();
        // A snapshot of the windows already showing, so the lookup below can tell the new dialog
        // apart.
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                before.add(w);
            }
        }
        // The click is queued rather than waited on, which leaves this thread free to look for the
        // dialog while the event thread opens it.
        SwingUtilities.invokeLater(() -> scope.getButton().doClick());
        // The title the test expects is the button's label "Skip" followed by " in Relationship".
        JDialog dialog = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !before.contains(w)
                        && "Skip in Relationship".equals(((JDialog) w).getTitle())) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        assertNotNull(dialog, "the selection dialog opens");
        List<AbstractButton> found = new ArrayList<>();
        buttons(dialog.getContentPane(), found);
        // This is filled before any click, so it reports the dialog's starting state and not the
        // result of the clicks.
        List<String> checked = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (AbstractButton b : found) {
                if (b instanceof JCheckBox && b.isSelected()) {
                    checked.add(b.getText());
                }
            }
            for (String click : clicks) {
                for (AbstractButton b : found) {
                    // Every button whose text matches is clicked, and the texts are taken in the
                    // order given; a text that matches no button is passed over without error.
                    if (b.getText().equals(click)) {
                        b.doClick();
                    }
                }
            }
        });
        app.chooser.OnEdt.waitFor(() -> !dialog.isShowing());
        // Lets the events queued by the closing dialog run, so the Selection is up to date before
        // the caller asserts on it.
        SwingUtilities.invokeAndWait(() -> { });
        return checked;
    }

    @Test
    void theDialogOffersTheRawValuesAndStoresWhatIsCheckedOnOk() throws Exception {
        ScopeButton scope = new ScopeButton("Skip");
        Selection selection = scope.getSelection();
        String[] raw = { "Association", "Dependency", "Realization" };
        selection.setRawValues(raw);

        // Nothing selected yet: no value starts checked; checking one selects it alone.
        assertEquals(List.of(), choose(scope, "Dependency", "OK"));
        assertArrayEquals(new String[] { "Dependency" }, selection.getSelectedValues());

        assertEquals(List.of("Dependency"), choose(scope, "Select All", "OK"));
        // The test expects Select All with OK to store the very array given to setRawValues, not a
        // copy.
        assertSame(raw, selection.getSelectedValues());

        choose(scope, "Clear", "OK");
        // Clear with OK leaves no selection at all: null, not an empty array.
        assertNull(selection.getSelectedValues());

        selection.setSelectedValues(new String[] { "Dependency" });
        // Cancel discards the Clear, so the selection set just before is kept.
        choose(scope, "Clear", "Cancel");
        assertArrayEquals(new String[] { "Dependency" }, selection.getSelectedValues());
    }
}
