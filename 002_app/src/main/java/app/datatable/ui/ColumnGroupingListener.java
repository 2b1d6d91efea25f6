/*
 * Stores the column grouping checkbox state on the table, then calls setModel so the whole form is
 * rebuilt from the table.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnGroupingListener implements ActionListener {
	final DataTableOptionsPanel owner;

	ColumnGroupingListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		owner.model.setSpecifyColumnGrouping(owner.columnGroupingBox.isSelected());
		owner.setModel(owner.model);
	}
}
