/*
 * Adds a condition row to the options panel when the add button is clicked. It gives the row the
 * three model type choices, with no type chosen and no conditions.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddModelTypeListener implements ActionListener {
	final DataTableOptionsPanel owner;

	AddModelTypeListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		ModelTypeRow modelType = owner.addModelRow();
		String[] modelNames = new String[] { "Model", "Actor", "UseCase" };
		modelType.fields.setConditions(
				modelNames, null, null);
	}
}
