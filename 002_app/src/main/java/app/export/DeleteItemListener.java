/*
 * Popup action that hands deletion to the card's mouse listener, which asks for confirmation
 * before deleting.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteItemListener implements ActionListener {
	final ItemMouseListener listener;

	DeleteItemListener(ItemMouseListener listener) {
		this.listener = listener;
	}

	public void actionPerformed(ActionEvent e) {
		listener.deleteItem();
	}
}
