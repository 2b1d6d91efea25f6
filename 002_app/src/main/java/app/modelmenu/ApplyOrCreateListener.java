/*
 * Runs the Create New item: reports the checked selection in apply mode, otherwise creates a new
 * element from the search text.
 */
package app.modelmenu;

class ApplyOrCreateListener
    implements java.awt.event.ActionListener
{

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        if(menu.applied)
            menu.selectionChanged();
        else
            menu.createElement();
    }

    final ModelElementMenu menu;

    ApplyOrCreateListener(ModelElementMenu menu)
    {
        this.menu = menu;
    }
}
