package app.menuentry;

/**
 * An entry that opens a submenu rather than running an action.
 */
public class SubMenu extends MenuEntry {

    public SubMenu(String name, String label, char mnemonic) {
        super(name, label, null, mnemonic, null, -1);
    }
}
