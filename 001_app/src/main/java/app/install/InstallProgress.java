package app.install;

import javax.swing.SwingUtilities;

import app.util.Log;

/**
 * The progress of a long install step. A step started from the window's event thread runs on a
 * thread of its own, so that the window stays responsive.
 */
public class InstallProgress {

	private long startTime;

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public boolean isAsynchronous() {
		return SwingUtilities.isEventDispatchThread();
	}

	public void finish() {
		Log.log("Step finished in " + (System.currentTimeMillis() - startTime) + " ms");
	}
}
