/*
 * Forwards a button click to the owning welcome page's primary action handler.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {
	final WelcomePage owner;
	
	PrimaryActionListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.handlePrimaryAction();
	}
}
