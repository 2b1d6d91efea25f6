package app.menuentry;

import javax.swing.Icon;

/**
 * Creates the entries of module menus.
 */
public final class MenuFactory {

    private MenuFactory() {
    }

    /**
     * An item named by its label, showing the icon, with the mnemonic, the entry id and the id of
     * the action it runs.
     */
    public static MenuEntry createItem(String label, Icon icon, char mnemonic, String entryId, int actionId) {
        return new MenuEntry(label, label, icon, mnemonic, entryId, actionId);
    }

    public static SubMenu createSubMenu(String name, String label, char mnemonic) {
        return new SubMenu(name, label, mnemonic);
    }
}
