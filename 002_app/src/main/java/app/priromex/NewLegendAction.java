/*
 * Popup-menu action that opens the new shape legend dialog, anchored at the panel's add button,
 * for the panel's host and editor.
 */
package app.priromex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewLegendAction implements ActionListener {
	final AddLegendButton addButton;

	NewLegendAction(AddLegendButton addButton) {
		this.addButton = addButton;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LegendDialog.addPriroMex(addButton.panel.addButton, addButton.panel.getHost(), addButton.panel.getContainer());
	}
}
