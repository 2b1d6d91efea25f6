package app.welcome;

import javax.swing.JComponent;

/**
 * setContent called off the event thread: runs it again on the event thread.
 */
class SetContentTask implements Runnable {
	final WelcomePage owner;
	final JComponent component;

	SetContentTask(WelcomePage owner, JComponent component) {
		this.owner = owner;
		this.component = component;
	}

	@Override
	public void run() {
		owner.setContent(component);
	}
}
