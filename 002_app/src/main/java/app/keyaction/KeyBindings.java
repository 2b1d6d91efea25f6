/*
 * Maps key code and modifier pairs to KeyAction handlers and optional stroke names, and acts as a
 * KeyListener that runs the matching action on key press. Entries are stored under a
 * "code|modifiers" string, so registering the same pair again replaces the earlier action after
 * logging a warning.
 */
package app.keyaction;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

import app.util.Logger2;
import app.keys.ModifierUtil;

public class KeyBindings implements KeyListener {
    private final Map<String, KeyAction> actions = new HashMap<String, KeyAction>();
    private final Map<String, KeyStroke> strokes = new HashMap<String, KeyStroke>();

    public void register(int keyCode, int modifiers, KeyAction action, String name) {
        Map<String, KeyAction> actionMap = actions;
        // A pair with zero key code and zero modifiers is ignored and registers nothing.
        if(keyCode == 0 && modifiers == 0) {
            return;
        }
        int origMod = modifiers;
        // The id is formed from the modifiers returned by ModifierUtil.adjust, and the stored
        // KeyStroke uses the same adjusted value. The original modifiers are kept only for the
        // warning.
        modifiers = ModifierUtil.adjust(modifiers, keyCode != KeyEvent.VK_ENTER, 4);
        String id = keyId(keyCode, modifiers);
        if(actionMap.containsKey(id)) {
            Logger2.warn("[foe] 2 or more actions are registered by same key: " + id
                    + ", modified: " + KeyEvent.getKeyModifiersText(modifiers)
                    + " (original: " + KeyEvent.getKeyModifiersText(origMod) + ")"
                    + "\n\t" + action
                    + "\n\t" + actionMap.get(id)
            );
        }
        actionMap.put(id, action);
        if (name != null) {
            strokes.put(name, KeyStroke.getKeyStroke(keyCode, modifiers));
        }
    }

    public KeyAction getAction(int keyCode, int modifiers) {
        KeyAction action = actions.get(keyId(keyCode, modifiers));
        // While blocked, every lookup returns null, so keyPressed performs nothing.
        return action != null && blocked ? null : action;
    }

    private String keyId(int keyCode, int modifiers) {
        return String.valueOf(keyCode) + "|" + String.valueOf(modifiers);
    }

    public KeyStroke getKeyStroke(String action) {
        return strokes.get(action);
    }

    // When true, no registered action is returned
    private boolean blocked = false;

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void keyPressed(KeyEvent e) {
        JComponent component;
        if(e.getSource() instanceof JComponent) {
            component = (JComponent)e.getSource();
        } else {
            component = null;
        }
        // Uses the raw event modifiers for the lookup. The action's result decides whether the
        // event is consumed, and a source that is not a JComponent is passed as null.
        KeyAction action = getAction(e.getKeyCode(), e.getModifiers());
        if(action != null) {
            if (action.perform(component)) {
                e.consume();
            }
        }
    }

    public void keyReleased(KeyEvent e) { }

    public void keyTyped(KeyEvent e) {

    }
}
