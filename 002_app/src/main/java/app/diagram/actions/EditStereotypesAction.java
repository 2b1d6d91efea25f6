/*
 * Opens a term editor for the host's selected element on its "Stereotypes" entry, parented to the
 * host window, when TermCreator produces a term for it.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.ui.TermCreation;
import app.ui.TermCreator;

class EditStereotypesAction implements ActionListener {
    final ModelElementMenuHost host;

    EditStereotypesAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        TermCreator termcreator = TermCreator.getInstance();
        TermCreation termcreation = termcreator.createFor(host.SELECT_GRID_MODEL,
                                                                     null);
        // A null term from createFor means the click does nothing.
        if (termcreation != null)
            termcreator.open(termcreation, host.getParentWindow(),
                                                  null, "Stereotypes", null,
                                                  false);
    }
}
