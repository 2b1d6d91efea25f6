/*
 * Removes every selected default grouping from the model type list, then clears the selection.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveDefaultGroupingAction implements ActionListener {
	final ArtifactConfigDialog owner;

	RemoveDefaultGroupingAction(ArtifactConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		removeSelectedDefaults();
	}

	private void removeSelectedDefaults() {
		// The selected values are copied out first, so one removal does not shift what else is
		// removed; removeElement drops the first equal entry.
		Object[] selected = this.owner.modelTypeList.getSelectedValues();
		if ((selected != null) && (selected.length > 0)) {
			for (Object defaultGrouping : selected)
				this.owner.modelTypeModel.removeElement(defaultGrouping);
		}
		this.owner.modelTypeList.clearSelection();
	}
}
