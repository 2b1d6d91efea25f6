/*
 * Activates or deactivates one cell to match a toggle button, once when the listener is built and
 * again on every item state change.
 */
package app.grid;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

class CellSelectionListener implements ItemListener {

	private final AbstractButton button;
	private final FieldNode cell;
	
	public CellSelectionListener( AbstractButton button,  FieldNode cell) {
		this.button = button;
		this.cell = cell;
		// Syncing here means the cell matches the button before any event fires.
		if (this.button.isSelected()) {
			this.cell.activate();
		} else {
			this.cell.deactivate();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (button.isSelected()) {
			cell.activate();
		} else {
			cell.deactivate();
		}
	}

}
