package app.menu;

import javax.swing.JMenuBar;

/** Where the program finds the menu bar of the workbench's main window (set as the bar is built). */
public final class MenuRegistry {

    private static final MenuRegistry instance = new MenuRegistry();

    private volatile MenuBarModel menuBar;

    private MenuRegistry() {
    }

    public static MenuRegistry getInstance() {
        return instance;
    }

    /** The main window's menu bar; null before one is built. */
    public MenuBarModel getMenuBar() {
        return menuBar;
    }

    public void setMenuBar(JMenuBar bar) {
        menuBar = bar == null ? null : new MenuBarModel(bar);
    }
}
