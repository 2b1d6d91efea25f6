/*
 * Sets every width spinner of the column-width dialog to the same share of 100%, e.g. four
 * spinners get 0.25 each.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

class EvenDistributeListener implements ActionListener {
	EvenDistributeListener(ColumnWidthDialog owner) {
		this.owner = owner;
	}

	final ColumnWidthDialog owner;

	public void actionPerformed(ActionEvent e) {
		final double allAmount = 1;
		final double amount = allAmount/owner.spinners.length;
		for (JSpinner spinner : owner.spinners) {
			spinner.setValue(amount);
		}
	}
}
