/*
 * Passes a button press straight to the owning welcome page's openModeling; the event itself is
 * not used.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The storyboard card: opens the modelling view.
 */
class DefaultCreateListener implements ActionListener {
	final WelcomePage owner;

	DefaultCreateListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openModeling();
	}
}
