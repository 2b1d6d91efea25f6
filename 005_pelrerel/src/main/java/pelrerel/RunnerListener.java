/*
 * Logs text passed to onError at error level and drops all onOutput data.
 */
package pelrerel;

import common.log.Logger;
import common.process.ProcessListener;

class RunnerListener implements ProcessListener {

	final PelreRel runner;

	RunnerListener(PelreRel runner) {
		this.runner = runner;
	}

	public void onOutput(String data) {
	}

	public void onError(String data) {
		Logger.error(data);
	}

}
