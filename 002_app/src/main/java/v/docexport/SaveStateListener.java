/*
 * Reacts to the edit state of the dialog's information editor. A modification adds an asterisk to
 * the title and enables the clear button. A revert or a save removes the asterisk and disables the
 * button, and a save also refreshes the matching item.
 */
package v.docexport;

import app.files.FileContext;
import app.i18n.Translator;

class SaveStateListener implements EditStateListener
{
	 final TemplateSelectionDialog owner;
	
	SaveStateListener(TemplateSelectionDialog owner) {
		this.owner = owner;
	}

	public void onModified()
	{
        this.owner.searchField.setTitle(Translator.getInstance().translate("Information") + " *");
        this.owner.clearButton.setEnabled(true);
	}

	public void onReverted()
	{
        this.owner.searchField.setTitle(Translator.getInstance().translate("Information"));
        // Focus moves to the editor before the button is disabled, so it does not stay on a
        // disabled button.
        if (this.owner.clearButton.hasFocus())
            this.owner.searchField.focusEditor();
        this.owner.clearButton.setEnabled(false);
	}

	public void onSaved()
	{
        this.owner.searchField.setTitle(Translator.getInstance().translate("Information"));
        if (this.owner.clearButton.hasFocus())
            this.owner.searchField.focusEditor();
        this.owner.clearButton.setEnabled(false);
        FileContext f = this.owner.searchField.getFileContext();
        Object[] wrappers = this.owner.items.toArray();
        for (int i = 0, n = wrappers.length; i < n; i++) {
            ProcessNode wrapper = (ProcessNode)wrappers[i];
            // Only the first item whose file id equals the saved file's id is refreshed and the
            // canvas repainted; later items with that id are not.
            if (wrapper.file.getId().equals(f.getId())) {
                wrapper.refresh();
                this.owner.canvas.repaint();
                break;
            }
        }
	}
}
