/*
 * Stores each spinner value change as the table's maximum element count.
 */
package app.datatable.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MaxElementSpinnerListener implements ChangeListener {
	final DataTableOptionsPanel owner;

	MaxElementSpinnerListener(DataTableOptionsPanel panel) {
		owner = panel;
	}

	public void stateChanged(ChangeEvent event) {
		// A disabled spinner means the limit is off, so changes made while it is disabled leave
		// the stored count untouched.
		if (!owner.maxElementSpinner.isEnabled()) return;
		int elementCount = (Integer)owner.maxElementSpinner.getValue();
		owner.model.setMaxElementCount(elementCount);
	}
}
