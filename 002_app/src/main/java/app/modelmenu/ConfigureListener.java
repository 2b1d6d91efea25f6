/*
 * Opens the configure dialog of the ModelElementMenu it belongs to when its item is chosen.
 */
package app.modelmenu;

class ConfigureListener
    implements java.awt.event.ActionListener
{

    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        menu.openConfigure();
    }

    final ModelElementMenu menu;

    ConfigureListener(ModelElementMenu menu)
    {
        this.menu = menu;
    }
}
