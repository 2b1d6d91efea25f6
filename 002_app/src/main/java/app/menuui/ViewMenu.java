/*
 * Shows a MenuProvider's entries as a JMenu and rebuilds its children from menuItems() whenever
 * the provider asks. The entry of each chosen item is routed back to the provider's onSelect.
 */
package app.menuui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import app.menuentry.MenuEntry;
import app.menuentry.MenuSeparator;
import app.menuentry.SubMenu;
import app.menumodel.MenuProvider;
import app.menumodel.MenuView;

/**
 * A menu of the main window's menu bar that shows a provider's entries; a chosen item goes back
 * to the provider.
 */
public class ViewMenu extends JMenu implements MenuView {

    private final MenuProvider provider;

    public ViewMenu(String title, MenuProvider provider) {
        super(title);
        this.provider = provider;
        // The menu is filled before attach, so it has content at once and is registered only for
        // later rebuilds.
        rebuild();
        provider.attach(this);
    }

    public void rebuild() {
        removeAll();
        for (Object item : provider.menuItems()) {
            // The order of these tests matters, because separators and submenus are also MenuEntry
            // subclasses and must be caught before the general case. Objects of any other type are
            // skipped.
            if (item instanceof MenuSeparator) {
                addSeparator();
            }
            else if (item instanceof SubMenu) {
                SubMenu sub = (SubMenu) item;
                JMenu menu = new JMenu(sub.getLabel());
                menu.setIcon(sub.getIcon());
                menu.setMnemonic(sub.getMnemonic());
                // The submenu is added empty and gets no action listener.
                add(menu);
            }
            else if (item instanceof MenuEntry) {
                final BaseTransformer menuItem = new BaseTransformer((MenuEntry) item);
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        provider.onSelect(menuItem.getEntry());
                    }
                });
                add(menuItem);
            }
        }
        // Separators count as components, so a list of only separators still leaves the menu
        // enabled; an empty list disables it.
        setEnabled(getMenuComponentCount() > 0);
        revalidate();
    }
}
