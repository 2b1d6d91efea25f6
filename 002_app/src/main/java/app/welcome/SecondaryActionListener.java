/*
 * Forwards a button click to the owning welcome page, asking it to refresh its project view.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
	final WelcomePage owner;
	
	SecondaryActionListener(WelcomePage owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.refreshProjectView();
	}
}
