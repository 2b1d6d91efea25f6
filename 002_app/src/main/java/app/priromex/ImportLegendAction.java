/*
 * Popup-menu action that opens the import dialog for the panel's entry, anchored at the panel's
 * add button.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportLegendAction implements ActionListener {
	final AddLegendButton addButton;

	ImportLegendAction(AddLegendButton addButton) {
		this.addButton = addButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ImportLegendDialog.importLegends(addButton.panel.addButton, addButton.panel.getEntry());
	}
}
