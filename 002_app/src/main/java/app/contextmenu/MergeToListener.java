package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

/**
 * Merge to listener class is responsible for invoking the merge terms dialog.
 * Expected for merge a number of selected entries together.
 */
class MergeToListener implements ActionListener
{
    /**
     * This is the selection captured when the popup was built, not the selection at the time of
     * the click.
     */
    final ModelElement2[] terms;
    final GlossaryMenu menu;

    MergeToListener(GlossaryMenu menu, ModelElement2[] terms)
    {
        super();
        this.menu = menu;
        this.terms = terms;
    }

    public void actionPerformed(ActionEvent e)
    {
        menu.mergeTerms(terms);
    }
}
