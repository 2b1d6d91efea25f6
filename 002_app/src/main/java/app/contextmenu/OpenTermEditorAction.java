/*
 * Toolbar action that opens the term editor for whatever element is currently selected in the
 * GlossaryMenu's view.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenTermEditorAction extends AbstractAction
{
    final GlossaryMenu menu;

    OpenTermEditorAction(GlossaryMenu menu)
    {
        super();
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e)
    {
        GridPanelActions.editSelectedElement(menu.getView());
    }
}
