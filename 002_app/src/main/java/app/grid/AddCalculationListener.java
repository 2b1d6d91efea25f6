/*
 * Menu item handler that asks its ColumnMenu to add a calculation column when chosen.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddCalculationListener implements ActionListener {

	final ColumnMenu menu;
	AddCalculationListener(ColumnMenu menu) {
		this.menu = menu; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		menu.addCalculationColumn();
	}

}
