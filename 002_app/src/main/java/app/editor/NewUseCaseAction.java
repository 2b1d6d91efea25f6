/*
 * Handles the picker's choose button: it prepares a term-creation dialog for the picker's current
 * element, prefills its use case text, and shows it. A DialogResultListener is attached before
 * showing, so the picker is refreshed when the dialog is confirmed.
 */
package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import app.panels.TextFieldPanel;
import app.panels.TextPanel;
import app.ui.PropertyDialog;
import app.ui.TermCreation;
import app.ui.TermCreator;

class NewUseCaseAction implements ActionListener {
    final ElementPickerPanel owner;

    NewUseCaseAction(ElementPickerPanel owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent ev) {
        TermCreator tc = TermCreator.getInstance();
        TermCreation tci =
                tc.prepare(owner.session, owner.currentElement(),
                owner.chooser, owner.getPropertySheet().getDialog().getContents());


        // The cast requires the "General/usecase" panel to be a TextPanel; any other panel type
        // throws ClassCastException.
        TextPanel usecasePanel =
                (TextPanel) tci.getDialog().getPanel("General/usecase");

        // prefill from the "from" field, turning pilcrows back into line breaks
        usecasePanel.setText(((TextFieldPanel) owner.getPropertySheet().getDialog().getContents().getPanel("General/from")).getTextField().
                getText().replace('\u00b6', '\n'));

        PropertyDialog nd = tci.getDialog();
        // Registered before show, so the listener receives the dialog's events from its first
        // display.
        nd.addPropertyChangeListener(new DialogResultListener(this, nd));
        tc.show(tci, SwingUtilities.getRoot(owner),
                owner.getTitle(), null, null, false);
    }
}
