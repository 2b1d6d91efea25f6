/*
 * Keeps the model's active flag equal to the calculation toggle's selection whenever the toggle's
 * item state changes.
 */
package app.grid;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

class CalcToggleListener implements ItemListener {
	final AbstractButton button;
	final DataTableEditor owner;
	
	CalcToggleListener( DataTableEditor owner, AbstractButton button) {
		this.owner = owner;
		this.button = button;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		owner.model.setActive(button.isSelected());
	}
}
