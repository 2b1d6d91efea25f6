/*
 * Builds a fresh popup menu each time its button fires, with one item per start-page popup
 * command, and shows it just below the button.
 */
package app.welcome;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.actions.MenuCommand;
import app.commands.StartPageCommands;

class MenuPopupListener implements ActionListener {
	final WelcomePage owner;
	
	MenuPopupListener(WelcomePage owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		JPopupMenu menu = new JPopupMenu();
		
		addMenuItem(menu, StartPageCommands.POPUP_FIRST);
		addMenuItem(menu, StartPageCommands.POPUP_SECOND);
		addMenuItem(menu, StartPageCommands.POPUP_THIRD);
		addMenuItem(menu, StartPageCommands.POPUP_FOURTH);
		
		// The event source must be a Component because it anchors the popup; a y of its height
		// puts the menu under its bottom edge.
		Component c = (Component)e.getSource();
		menu.show(c, 0, c.getHeight());
	}

	private void addMenuItem(JPopupMenu menu, final MenuCommand command) {
		JMenuItem item = new JMenuItem(command.getDisplayName());
		
		item.addActionListener(new MenuItemListener(this, command));
		
		menu.add(item);
	}
}
