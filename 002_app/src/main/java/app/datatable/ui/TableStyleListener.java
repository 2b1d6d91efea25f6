/*
 * Stores the chosen style's name on the table and refreshes the editor so it shows the new style.
 * Before setModel has built an editor, only the name is stored.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.style.TableStyle;

class TableStyleListener implements ActionListener {
	final DataTableOptionsPanel owner;

	TableStyleListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		TableStyle newStyle = (TableStyle)owner.styleCombo.getSelectedItem();
		owner.model.setTableStyle(newStyle.getName());
		if (owner.summaryPanel != null)
			owner.summaryPanel.refresh();
	}
}
