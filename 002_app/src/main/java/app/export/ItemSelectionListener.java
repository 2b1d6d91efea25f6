/*
 * Reacts to changes in the list panel's selection by restyling the affected card and updating the
 * export button from the selection count.
 */
package app.export;

import app.widget.HelpButton;
import app.selection.SelectionModel.SelectionListener;

class ItemSelectionListener implements SelectionListener<ActivityCard> {
	final WorkItemListPanel owner;
	
	/** Button to export the selected items. */
	final HelpButton navigateButton;
	
	ItemSelectionListener(WorkItemListPanel owner, HelpButton navigateButton) {
		this.owner = owner;
		this.navigateButton = navigateButton;
	}
	
	public void itemSelected(ActivityCard object) {
		updateButtonState();
		object.setSelectedStyle(true);
	}

	public void itemDeselected(ActivityCard object) {
		updateButtonState();
		object.setSelectedStyle(false);
	}
	
	/**
	 * The button is disabled when nothing is selected and enabled when one or two cards are
	 * selected.
	 */
	private void updateButtonState() {
		int size = owner.selection.getCount();
		if (size == 0) {
			navigateButton.setEnabled(false);
		} else if (size == 1) {
			navigateButton.setEnabled(true);
		} else if (size == 2) {
			navigateButton.setEnabled(true);
		}
	}
}
