/*
 * Enables the remove button for default groupings whenever the model type list has a selection,
 * and disables it when the selected index is -1, meaning nothing is selected.
 */
package app.lanrarix;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DefaultGroupingSelectionListener implements ListSelectionListener {
	final ArtifactConfigDialog owner;

	DefaultGroupingSelectionListener(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e) {
		if ((this.owner.modelTypeList.getSelectedIndex() == -1))
			this.owner.removeModelTypeButton.setEnabled(false);
		else
			this.owner.removeModelTypeButton.setEnabled(true);
	}
}
