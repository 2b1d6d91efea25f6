/*
 * Handles the add-row button by growing the model's cell grid by one and then calling reset on the
 * editor.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener {
	final DataTableEditor owner;
	AddRowListener(DataTableEditor owner) {
		this.owner = owner; 
	}

	/**
	 * Rebuilds the grid with one more calculation row.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The cell grid's columnCount is the number of calculation rows, so two rows lead to
		// buildGrid(3).
		owner.model.buildGrid(owner.model.getCellGrid(false).columnCount+1);
		owner.reset();
	}
	
}
