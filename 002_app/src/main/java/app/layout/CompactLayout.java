/*
 * Swaps the margins of buttons, tabs and menu items in UIManager for tight 1,2,1,2 insets, and
 * puts the saved values back on disable.
 */
package app.layout;

import java.awt.Insets;

import javax.swing.UIManager;

/** The compact layout of the workbench: tighter insets of buttons, tabs and menus while it is on. */
public final class CompactLayout {

    private static final String[] KEYS = {"Button.margin", "TabbedPane.tabInsets", "MenuItem.margin"};

    private static final Object[] saved = new Object[KEYS.length];

    private static boolean enabled;

    private CompactLayout() {
    }

    public static synchronized void enable() {
        // The flag keeps a second enable from saving the compact insets over the originals.
        if (!enabled) {
            for (int i = 0; i < KEYS.length; i++) {
                saved[i] = UIManager.get(KEYS[i]);
                UIManager.put(KEYS[i], new Insets(1, 2, 1, 2));
            }
            enabled = true;
        }
    }

    public static synchronized void disable() {
        if (enabled) {
            for (int i = 0; i < KEYS.length; i++) {
                UIManager.put(KEYS[i], saved[i]);
            }
            enabled = false;
        }
    }
}
