/*
 * Keeps the second width spinner at the complement of the first, e.g. setting the first to 0.3
 * sets the second to 0.7.
 */
package app.grid;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Handler for ColumnWidthDialog
 */
class SpinnerComplementListener implements ChangeListener {
	SpinnerComplementListener(ColumnWidthDialog owner) {
		this.owner = owner;
	}

	final ColumnWidthDialog owner;

	public void stateChanged(ChangeEvent e) {
		owner.spinners[1].setValue(((1-(Double)owner.spinners[0].getValue())));
	}
}
