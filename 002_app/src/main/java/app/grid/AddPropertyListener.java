/*
 * Menu item handler that asks its ColumnMenu to add a property column when chosen.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddPropertyListener implements ActionListener {

	final ColumnMenu menu;
	AddPropertyListener(ColumnMenu menu) {
		this.menu = menu; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		menu.addPropertyColumn();
	}

}
