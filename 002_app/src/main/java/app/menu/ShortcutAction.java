/*
 * Swing action that AcceleratorMenu puts in the menu bar's action map, so pressing a menu item's
 * accelerator fires that item's own action.
 */
package app.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.menuui.BaseTransformer;

class ShortcutAction extends AbstractAction {
    final AcceleratorMenu owner;
    final BaseTransformer menuItem;

    ShortcutAction(AcceleratorMenu owner, final BaseTransformer menuItem) {
        super();
        this.owner = owner;
        this.menuItem = menuItem;
    }
    public void actionPerformed(ActionEvent event) {
        menuItem.fireAction();
    }
}
