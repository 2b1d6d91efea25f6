/*
 * Remove-button handler that passes its cell and row to the editor's removeColumn, which asks for
 * confirmation and then drops the column or detail row.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveColumnListener implements ActionListener {

	final DataTableEditor owner;
	final FieldNode cell;
	final NodeList row;
	
	RemoveColumnListener(DataTableEditor owner, FieldNode cell, NodeList row) {
		this.owner = owner;
		this.cell = cell;
		this.row = row;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.removeColumn(cell, row);
	}

}
