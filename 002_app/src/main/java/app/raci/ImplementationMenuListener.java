/*
 * Fills the implementation and migration submenu the first time it is opened. menuSelected adds a
 * Configure Display Options item wired to ImplementationOptionAction, then a separator, then the
 * items of ImplementationEventOption. Deselect and cancel events are ignored.
 */
package app.raci;

import app.i18n.Translator;
import app.icons.Icons;
import app.util.KeyBuilder;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class ImplementationMenuListener implements MenuListener
{
    final DisplayOptionMenuController owner;
    
    
    
    ImplementationMenuListener(DisplayOptionMenuController itemPanel) {
        this.owner = itemPanel;
        
    }

    public void menuSelected(MenuEvent e) {
        JMenu implementationMenuItem = (JMenu) e.getSource();
        // Unregistering before adding items means a later opening does not append a second copy of
        // the entries.
        implementationMenuItem.removeMenuListener(this);
        Translator translator = Translator.getInstance();
        String implementationAndMigrationKey = KeyBuilder.build("presentationOption", "implementationAndMigration");
        implementationMenuItem.add(owner.createMenuItem("ConfigureImplementationAndMigrationDisplayOptions", implementationAndMigrationKey, translator.translate("Configure Display Options..."), Icons.CONFIGURE_DISPLAY_OPTIONS));
        implementationMenuItem.addSeparator();
        // The action is looked up by the same id used to create the item above, so the two ids
        // must stay equal.
        owner.getAction("ConfigureImplementationAndMigrationDisplayOptions").setActionController(new ImplementationOptionAction(this));
        
        addOptionItems(implementationMenuItem, translator, implementationAndMigrationKey);
    }

    public void menuDeselected(MenuEvent e) {
        //not used
    }

    public void menuCanceled(MenuEvent e) {
        //not used
    }
    
    private void addOptionItems(JMenu menuItem, Translator translator, String key) {
        DisplayOptionMenuController.addOptionItems(owner, new ImplementationEventOption(this), menuItem, translator, key);
    }
    
}
