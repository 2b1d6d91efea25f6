package app.windows;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

/** The windows of the workbench: the one active now. */
public final class WindowRepository {

    private static final WindowRepository INSTANCE = new WindowRepository();

    private WindowRepository() {
    }

    public static WindowRepository getInstance() {
        return INSTANCE;
    }

    /** The window that has the focus; null where none of the workbench's has. */
    public Window getActiveWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }
}
