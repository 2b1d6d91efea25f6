package app.windows;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.SwingUtilities;

/** The windows of the workbench: the one active now, else the window of the owner set. */
public final class WindowRepository {

    private static final WindowRepository INSTANCE = new WindowRepository();

    private Component owner;

    private WindowRepository() {
    }

    public static WindowRepository getInstance() {
        return INSTANCE;
    }

    /** The component whose window dialogs open over where no window is active; null for none. */
    public void setOwner(Component owner) {
        this.owner = owner;
    }

    /** The window that has the focus; else the owner's window; null where there is neither. */
    public Window getActiveWindow() {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        if (active == null && owner != null) {
            active = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
        }
        return active;
    }
}
