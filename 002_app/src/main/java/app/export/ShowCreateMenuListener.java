/*
 * Create button action that opens the panel's popup menu, which offers a new work item or a new
 * form filling.
 */
package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowCreateMenuListener implements ActionListener {
	final WorkItemListPanel panel;
	
	ShowCreateMenuListener(WorkItemListPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
		panel.showCreateMenu();
	}
}
