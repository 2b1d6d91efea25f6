/*
 * Stores the chosen output as the table kind, 1 for Details and 0 otherwise. It then calls
 * setModel so the kind-dependent controls are shown or hidden again.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OutputStyleListener implements ActionListener {
	final DataTableOptionsPanel owner;

	OutputStyleListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		OutputMode outputStyle = (OutputMode)owner.outputCombo.getSelectedItem();
		{
			switch (outputStyle) {
			case Details:
				owner.model.setKind(1);				
				break;
			default:
				owner.model.setKind(0);
				break;
			}
		}
		owner.setModel(owner.model);
	}
}
