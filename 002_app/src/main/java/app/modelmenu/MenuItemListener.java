/*
 * Reacts to a click on a candidate check item, first clearing every other checked item in
 * single-select mode. If the menu is still showing, it switches to apply mode, turning Create New
 * into an enabled Apply item whose click reports the selection; otherwise the selection is
 * reported right away.
 */
package app.modelmenu;

import javax.swing.JMenuItem;

class MenuItemListener
    implements java.awt.event.ActionListener
{

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if(!menu.multiSelect)
        {
            JMenuItem menuItems[] = menu.items;
            for(JMenuItem menuitem : menuItems)
                if(menuitem != e.getSource() && menuitem.isSelected())
                    menuitem.setSelected(false);

        }
        if(menu.isVisible())
        {
            menu.applied = true;
            menu.createItem.setText(app.i18n.Messages.get("Apply"));
            menu.createItem.setEnabled(true);
        } else
        {
            menu.selectionChanged();
        }
    }

    final ModelElementMenu menu;

    MenuItemListener(ModelElementMenu menu)
    {
        this.menu = menu;
    }
}
