package app.keys;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import app.platform.Platform;

/**
 * Key modifiers as the running platform expects them: on a Mac, where the command key does what
 * Ctrl does elsewhere, the Ctrl modifier of a binding is replaced by the given one.
 */
public final class ModifierUtil {

    /** Whether the event is the press of the key. */
    public boolean matches(int keyCode, KeyEvent e) {
        return e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == keyCode;
    }

    /** The modifiers, with Ctrl replaced by replacement on a Mac when convert is set. */
    @SuppressWarnings("deprecation")
    public static int adjust(int modifiers, boolean convert, int replacement) {
        if (convert && Platform.isMac() && (modifiers & InputEvent.CTRL_MASK) != 0) {
            return (modifiers & ~InputEvent.CTRL_MASK) | replacement;
        }
        return modifiers;
    }
}
