/*
 * Menu item handler that asks its ColumnMenu to add an element column when chosen.
 */
package app.grid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddElementListener implements ActionListener {

	final ColumnMenu menu;
	AddElementListener(ColumnMenu menu) {
		this.menu = menu; 
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		menu.addElementColumn();
	}

}
