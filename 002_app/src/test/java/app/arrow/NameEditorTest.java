/*
 * Drives a NameEditor through a stub host that counts hides and refits and records the committed
 * name, pressing keys by handing a synthetic KEY_PRESSED event straight to the editor's own key
 * listeners. The first test checks that the label font is scaled by the host's zoom, that
 * replacing the text notifies the host, and that Enter commits the text and hides the editor once.
 * The second test checks that Escape, and Enter on a host that refuses edits, both hide the editor
 * without committing anything.
 */
package app.arrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** A cause's in-place name editor: Enter writes the typed name, Escape and a locked model drop it. */
class NameEditorTest {

    /**
     * Stub host: editable is what canEdit reports, committed keeps the last name given to
     * commitName, hidden counts hideEditor calls and refits counts onEditorCommit calls.
     */
    private static final class Host implements NameEditorHost {
        boolean editable = true;
        String committed;
        int hidden;
        int refits;

        public String getNickname() { return "Machine"; }
        public void hideEditor() { hidden++; }
        public double getZoom() { return 2.0; }
        public Color getForegroundColor() { return Color.BLACK; }
        public Color getBackgroundColor() { return Color.WHITE; }
        public Font getLabelFont() { return new Font(Font.SANS_SERIF, Font.PLAIN, 10); }
        public void commitName(String name, boolean forCreate) { committed = name; }
        public boolean canEdit() { return editable; }
        /**
         * Each notification releases the editor at once, so the refit count tracks every
         * notification the editor sends.
         */
        public void onEditorCommit(NameEditor editor) { refits++; editor.release(); }
    }

    /**
     * Calls keyPressed on each registered listener directly, so no focus, window or event queue is
     * needed; the event has zero time and modifiers and an undefined character.
     */
    private static void press(NameEditor editor, int key) {
        KeyEvent event = new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
        for (java.awt.event.KeyListener listener : editor.getKeyListeners()) {
            listener.keyPressed(event);
        }
    }

    @Test
    void enterWritesTheTypedNameOnceAndClosesTheEditor() {
        Host host = new Host();
        NameEditor editor = new NameEditor(host, false);
        // The host's label font is 10 points and its zoom is 2.0, so the editor's font must be 10
        // × 2.0 = 20.
        assertEquals(20f, editor.getFont().getSize2D());
        // Taken after construction so that only the notifications caused by setText are counted.
        int refits = host.refits;
        editor.setText("Machine wear");
        assertEquals(refits + 2, host.refits); // the text is replaced (removed, inserted); each refit releases
        press(editor, KeyEvent.VK_ENTER);
        assertEquals("Machine wear", host.committed);
        // A second Enter must not hide the editor again: hidden is checked to still be 1 after
        // both presses.
        press(editor, KeyEvent.VK_ENTER);
        assertEquals(1, host.hidden);
    }

    @Test
    void escapeAndALockedModelDropTheTypedName() {
        Host host = new Host();
        NameEditor editor = new NameEditor(host, false);
        editor.setText("Method");
        press(editor, KeyEvent.VK_ESCAPE);
        assertNull(host.committed);
        assertEquals(1, host.hidden);

        Host locked = new Host();
        // canEdit now answers false, so Enter must close the editor without reaching commitName.
        locked.editable = false;
        NameEditor lockedEditor = new NameEditor(locked, false);
        lockedEditor.setText("Method");
        press(lockedEditor, KeyEvent.VK_ENTER);
        assertNull(locked.committed);
        assertEquals(1, locked.hidden);
    }
}
