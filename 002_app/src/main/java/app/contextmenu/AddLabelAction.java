/*
 * Toolbar action that, when fired, asks its GlossaryMenu to add labels to the view's current
 * selection.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddLabelAction extends AbstractAction
{
    final GlossaryMenu menu;

    AddLabelAction(GlossaryMenu menu)
    {
        super();
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e)
    {
        menu.addLabelToSelection();
    }
}
