/*
 * Button listener that asks the owning welcome page to show the view for the first-option
 * start-page command.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.commands.StartPageCommands;

class FirstOptionListener implements ActionListener {
	final WelcomePage owner;
	
	FirstOptionListener(WelcomePage owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showView(StartPageCommands.FIRST_OPTION);
	}
}
