/*
 * Toolbar action that opens the label management dialog through GlossaryMenu.manageLabels.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ManageLabelAction extends AbstractAction
{
    final GlossaryMenu menu;

    ManageLabelAction(GlossaryMenu menu)
    {
        super();
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e)
    {
        menu.manageLabels();
    }
}
