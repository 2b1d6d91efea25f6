/*
 * Copies the update-only checkbox state to the table each time the box is clicked.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateOnlyListener implements ActionListener {
	final DataTableOptionsPanel owner;

	UpdateOnlyListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		owner.model.setUpdateOnly(owner.updateOnlyBox.isSelected());
	}
}
