/*
 * Keeps ModelElementMenu's Create New item enabled only while the search text is non-empty and
 * equals no candidate's nickname under ArrayUtil.namesEqual with its third argument true. All
 * three document events run the same check, and the menu's apply mode turns the check off.
 */
package app.modelmenu;

import javax.swing.JMenuItem;

class NameFieldListener
    implements javax.swing.event.DocumentListener
{

    public void changedUpdate(javax.swing.event.DocumentEvent e)
    {
        updateCreateButton();
    }

    public void removeUpdate(javax.swing.event.DocumentEvent e)
    {
        updateCreateButton();
    }

    public void insertUpdate(javax.swing.event.DocumentEvent e)
    {
        updateCreateButton();
    }

    private void updateCreateButton()
    {
        if(menu.applied)
            return;
        java.lang.String s = menu.searchBox.getTextField().getText();
        if(s == null || s.length() == 0)
        {
            menu.createItem.setEnabled(false);
            return;
        }
        boolean flag = false;
        JMenuItem menuItems[] = menu.items;
        for(JMenuItem menuitem : menuItems)
        {
            // Every entry of items comes from buildMenuItem, which sets ElementRef on each, so
            // this cast reads an element.
            java.lang.String s1 = ((app.workitem.transit.ModelElement2)menuitem.getClientProperty("ElementRef")).getNickname();
            if(!app.workitem.transit.ArrayUtil.namesEqual(s, s1, true))
                continue;
            flag = true;
            break;
        }

        menu.createItem.setEnabled(!flag);
    }

    final ModelElementMenu menu;

    NameFieldListener(ModelElementMenu menu)
    {
        this.menu = menu;
    }
}
