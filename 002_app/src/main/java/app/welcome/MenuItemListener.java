/*
 * Popup item listener that reaches the welcome page through its MenuPopupListener and asks it to
 * show the item's command view.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.actions.MenuCommand;

class MenuItemListener implements ActionListener {
	final MenuCommand command;
	final MenuPopupListener parent;
	
	MenuItemListener(MenuPopupListener parent, MenuCommand command) {
		this.parent = parent;
		this.command = command;
	}

	public void actionPerformed(ActionEvent e) {
		parent.owner.showView(command);
	}
}
