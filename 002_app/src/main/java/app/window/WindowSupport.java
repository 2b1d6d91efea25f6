package app.window;

import java.awt.Window;

/**
 * The base of the program's own windows, each shown in a top-level window of its own.
 */
public abstract class WindowSupport {
    protected abstract Window getWindow();
}
