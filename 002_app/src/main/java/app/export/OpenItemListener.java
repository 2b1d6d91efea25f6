/*
 * Popup action that has the card's mouse listener select only that card and open its work item's
 * diagram.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenItemListener implements ActionListener {
	final ItemMouseListener listener;

	OpenItemListener(ItemMouseListener listener) {
		this.listener = listener;
	}

	public void actionPerformed(ActionEvent e) {
		listener.openItem();
	}
}
