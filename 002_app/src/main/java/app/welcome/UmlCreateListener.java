package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The UML card: shows the project's UML diagrams.
 */
class UmlCreateListener implements ActionListener {
	final WelcomePage owner;

	UmlCreateListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.showUmlDiagrams();
	}
}
