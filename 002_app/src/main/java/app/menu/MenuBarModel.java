package app.menu;

import javax.swing.JMenuBar;

/** The menu bar of the workbench's main window, as the menu registry hands it out. */
public class MenuBarModel {

    private final JMenuBar bar;

    MenuBarModel(JMenuBar bar) {
        this.bar = bar;
    }

    /** The menus of the bar. */
    public MenuItemNode[] getItems() {
        MenuItemNode[] items = new MenuItemNode[bar.getMenuCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = bar.getMenu(i) == null ? null : new MenuItemNode(bar.getMenu(i));
        }
        return items;
    }
}
