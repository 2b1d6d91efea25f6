/*
 * Turns a press into a showView call on the welcome page, with a menu command keyed
 * "startpage.jit" and its translated title; the event is ignored.
 */
package app.welcome;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.actions.MenuCommand;
import app.i18n.Messages;

/**
 * The JIT process card: shows the JIT process template.
 */
class JitProcessListener implements ActionListener {
	final WelcomePage owner;

	JitProcessListener(WelcomePage owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.showView(new MenuCommand("startpage.jit", Messages.get("JIT Process")));
	}
}
