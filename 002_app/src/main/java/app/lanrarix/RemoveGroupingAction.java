/*
 * Removes each selected artifact selection from the copy dialog's list model by value, then clears
 * the list selection; an empty selection removes nothing.
 */
package app.lanrarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveGroupingAction implements ActionListener {
	final CopyConfigDialog owner;

	RemoveGroupingAction(CopyConfigDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Object[] selected = this.owner.elementList.getSelectedValues();
		if ((selected != null) && (selected.length > 0)) {
			for (Object artifact : selected)
				this.owner.listModel.removeElement(artifact);
		}
		this.owner.elementList.clearSelection();
	}
}
