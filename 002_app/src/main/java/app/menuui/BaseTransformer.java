package app.menuui;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import app.menuentry.MenuEntry;

/**
 * The menu item that shows one menu entry.
 */
public class BaseTransformer extends JMenuItem {

    private final MenuEntry entry;

    public BaseTransformer(MenuEntry entry) {
        super(entry.getLabel(), entry.getIcon());
        this.entry = entry;
        if (entry.getMnemonic() != '\0') {
            setMnemonic(entry.getMnemonic());
        }
        if (entry.getEntryId() != null) {
            setName(entry.getEntryId());
        }
    }

    public MenuEntry getEntry() {
        return entry;
    }

    /**
     * Runs the item's action as a click would, without showing the menu.
     */
    public void fireAction() {
        if (isEnabled()) {
            fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
        }
    }
}
