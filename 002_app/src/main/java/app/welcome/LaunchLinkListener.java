/*
 * On click, passes the owning welcome page's root panel and context to an ArchiveSupport call.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;

class LaunchLinkListener implements ActionListener {
	final WelcomePage owner;
	
	LaunchLinkListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ArchiveSupport.deleteElsatraProcess(owner.rootPanel, owner.context);
	}
}
