/*
 * Menu action that asks the list panel to create a work item by passing true to createItem.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateItemListener implements ActionListener {
	final WorkItemListPanel panel;

	CreateItemListener(WorkItemListPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.createItem(true);
	}
}
