/*
 * Menu listener that holds the terms captured when the popup was built and passes them to
 * GlossaryMenu.addLabelToTerms when clicked.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class AddLabelListener implements ActionListener
{
    private ModelElement2[] terms;
    final GlossaryMenu menu;

    public AddLabelListener(GlossaryMenu menu, ModelElement2[] terms)
    {
        super();
        this.menu = menu;
        this.terms = terms;
    }

    public void actionPerformed(ActionEvent e)
    {
        menu.addLabelToTerms(terms);
    }
}
