/*
 * When the scope button is clicked, shows a selection dialog over the Selection's raw and selected
 * values, then writes the dialog's outcome back into that Selection.
 */
package app.checktree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.i18n.Translator;
import app.raci.DialogFactory;
import app.raci.DialogResult;

class ScopeButtonListener implements ActionListener {
	final ScopeButton scopeButton;
	ScopeButtonListener(ScopeButton parent) {
		this.scopeButton = parent;
	}
	@Override
    public void actionPerformed(ActionEvent e) {
        // Passes the button, the negated enabled flag, and the raw and selected values. The last
        // argument is true when nothing is selected yet, meaning the selection is null or empty.
        DialogResult result = DialogFactory.showSelectionDialog(Translator.getInstance().translate("Skip in Relationship"), scopeButton.button,
        		!scopeButton.enabled, true, scopeButton.selection.getRawValues(), scopeButton.selection.getSelectedValues(), false,
        		(scopeButton.selection.getSelectedValues() == null || scopeButton.selection.getSelectedValues().length == 0));
        // A null result leaves the selection unchanged. Otherwise: cleared sets null, selectAll
        // copies the raw values, and anything else takes the dialog's values. Listeners fire only
        // if the contents differ.
        if (result != null) {
            if (result.cleared)
                scopeButton.selection.setSelectedValues(null);
            else if (result.selectAll)
                scopeButton.selection.setSelectedValues(
                		scopeButton.selection.getRawValues());
            else
                scopeButton.selection.setSelectedValues(result.values);
        }
    }
}
