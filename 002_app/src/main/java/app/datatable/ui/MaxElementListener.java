/*
 * Turns the maximum element limit on or off from its checkbox. Ticking enables the spinner and
 * stores its value; unticking disables the spinner and stores -1.
 */
package app.datatable.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MaxElementListener implements ActionListener {
	final DataTableOptionsPanel owner;

	MaxElementListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void actionPerformed(ActionEvent event) {
		boolean maxElement = owner.maxElementBox.isSelected();
		owner.maxElementSpinner.setEnabled(maxElement);
		if (maxElement) {
			int elementCount = (Integer)owner.maxElementSpinner.getValue();
			// A value below 1 is raised to 1 in both the spinner and the table.
			if (elementCount < 1) {
				elementCount = 1;
				owner.maxElementSpinner.setValue(1);
			}
			owner.model.setMaxElementCount(elementCount);
		} else {
			owner.model.setMaxElementCount(-1);
		}
	}
}
