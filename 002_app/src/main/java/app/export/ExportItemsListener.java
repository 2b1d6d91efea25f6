package app.export;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportItemsListener implements ActionListener {
	final WorkItemListPanel panel;

	ExportItemsListener(WorkItemListPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.exportItems(panel.selection.toArray(
				new ActivityCard[panel.selection.getCount()]));
	}
}
