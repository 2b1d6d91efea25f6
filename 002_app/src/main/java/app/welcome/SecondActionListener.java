/*
 * Forwards a button click to the owning welcome page's second-action handler.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondActionListener implements ActionListener {
	final WelcomePage owner;
	
	SecondActionListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.handleSecondAction();
	}
}
