package app.keys;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

/**
 * The text a tool tip shows for a shortcut: " (Insert)", or " (Ctrl+Insert)" with the menu
 * modifier.
 */
public final class KeyText {

    private KeyText() {
    }

    public static String format(int keyCode, boolean withModifier) {
        StringBuilder sb = new StringBuilder(" (");
        if (withModifier) {
            sb.append(InputEvent.getModifiersExText(InputEvent.CTRL_DOWN_MASK)).append('+');
        }
        sb.append(KeyEvent.getKeyText(keyCode)).append(')');
        return sb.toString();
    }
}
