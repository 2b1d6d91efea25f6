/*
 * Menu listener that opens the term editor for the single term captured when the popup was built,
 * using the GlossaryMenu's view through GridPanelActions.editElement.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class EditTermListener implements ActionListener
{
    private ModelElement2 term;
    final GlossaryMenu menu;

    public EditTermListener(GlossaryMenu menu, ModelElement2 term)
    {
        super();
        this.menu = menu;
        this.term = term;
    }

    public void actionPerformed(ActionEvent e)
    {
        GridPanelActions.editElement(term, menu.getView());
    }
}
