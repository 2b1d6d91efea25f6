/*
 * When the toggle's state changes, refreshes the list view for the current category, selection and
 * toggle, then saves the toggle state in the user settings.
 */
package v.docexport;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.context.AppContext;

class ItemSelectionListener implements ItemListener
{
	final TemplateSelectionDialog owner;
	
	ItemSelectionListener(TemplateSelectionDialog owner) {
		this.owner = owner;
	}

	public void itemStateChanged(ItemEvent evt)
	{
		owner.scrollPane.updateSelection(owner.category,owner.list.getSelectedValue(),
			owner.list, owner.toggle.isSelected());

		// Remember the toggle state.
		AppContext.getInstance().getUserSettings().setTemplateToggleSelected(owner.toggle.isSelected());
	}
}
