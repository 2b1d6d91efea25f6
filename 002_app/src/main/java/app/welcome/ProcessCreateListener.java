package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The project-management card: sets up the project-management process again.
 */
class ProcessCreateListener implements ActionListener {
	final WelcomePage owner;

	ProcessCreateListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.refreshProjectView();
	}
}
