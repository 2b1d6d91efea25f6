/*
 * Popup action that hands editing to the card's mouse listener, which opens the metadata dialog
 * for the selected card.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditItemListener implements ActionListener {
	final ItemMouseListener listener;

	EditItemListener(ItemMouseListener listener) {
		this.listener = listener;
	}

	public void actionPerformed(ActionEvent e) {
		listener.editItem();
	}
}
