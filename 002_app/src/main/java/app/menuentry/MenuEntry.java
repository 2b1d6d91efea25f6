/*
 * Holds the data of one menu entry: name, label and action id are fixed when it is made, while
 * icon, mnemonic and entry id can still be changed. BaseTransformer builds a Swing item from these
 * values, and ViewMenu passes the entry back to its provider when the item is chosen.
 */
package app.menuentry;

import javax.swing.Icon;

/**
 * One entry of a module menu: its name, label, icon, mnemonic, entry id and the id of the action
 * it stands for.
 */
public class MenuEntry {

    private final String name;
    private final String label;
    private Icon icon;
    private char mnemonic;
    private String entryId;
    private final int actionId;

    /**
     * Separators and submenus pass a null entry id and action id -1. A mnemonic of '\0' means
     * none, and BaseTransformer does not set it.
     */
    public MenuEntry(String name, String label, Icon icon, char mnemonic, String entryId, int actionId) {
        this.name = name;
        this.label = label;
        this.icon = icon;
        this.mnemonic = mnemonic;
        this.entryId = entryId;
        this.actionId = actionId;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public char getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(char mnemonic) {
        this.mnemonic = mnemonic;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public int getActionId() {
        return actionId;
    }
}
