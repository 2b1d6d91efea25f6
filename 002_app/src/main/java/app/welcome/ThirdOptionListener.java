/*
 * Button listener that asks the owning welcome page to show the view for the third-option
 * start-page command.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.commands.StartPageCommands;

class ThirdOptionListener implements ActionListener {
	final WelcomePage owner;
	
	ThirdOptionListener(WelcomePage owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.showView(StartPageCommands.THIRD_OPTION);
	}
}
