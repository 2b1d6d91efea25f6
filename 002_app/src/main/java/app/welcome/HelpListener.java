package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The header button of a sub-page: back to the edition's welcome page.
 */
class HelpListener implements ActionListener {
	final WelcomePage owner;

	HelpListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.updateForEdition();
	}
}
