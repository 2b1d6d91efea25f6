/*
 * Removes one condition row after a yes/no confirmation; any answer other than yes leaves
 * everything unchanged. On yes, the row's two components leave modelPanel, the row leaves
 * modelRows, and writeBackModel rewrites the queries by position, dropping the surplus last one.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;

class RemoveModelTypeListener implements ActionListener {
	final DataTableOptionsPanel owner;
	final ModelTypeRow modelType;

	RemoveModelTypeListener(DataTableOptionsPanel panel, ModelTypeRow element) {
		owner = panel;
		modelType = element;
	}

	public void actionPerformed(ActionEvent event) {
		int choice = Dialogs.confirm(
			owner.getComponent(), 
			Messages.get("Are you sure you want to remove the model type?"), 
			Messages.get("Data Table"), 
			JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			owner.modelPanel.remove(modelType.removeButton);
			owner.modelPanel.remove(modelType.fields);
			owner.modelRows.remove(modelType);
			owner.modelPanel.revalidate();
			// When one row is left its button is disabled, matching addModelRow's rule that a lone
			// row cannot be removed.
			if (owner.modelRows.size() == 1) {
				ModelTypeRow remaining = owner.modelRows.get(0);
				remaining.removeButton.setEnabled(false);
			}
			owner.writeBackModel();
		}
	}
}
