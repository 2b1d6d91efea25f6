/*
 * Menu action that asks the list panel to create a form filling by passing false to createItem.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateFormListener implements ActionListener {
	final WorkItemListPanel panel;

	CreateFormListener(WorkItemListPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.createItem(false);
	}
}
