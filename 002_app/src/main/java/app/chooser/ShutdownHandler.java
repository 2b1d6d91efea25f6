package app.chooser;

import app.activation.LicenseProcedure;
import app.config.AppConfig;

/**
 *	License procedure handler for shutdown logic.
 */
class ShutdownHandler
	implements LicenseProcedure {

	final LicenseHost owner;

	/**
	 * Instantiates a new shutdown handler.
	 *
	 * @param owner the license procedure owner.
	 */
	ShutdownHandler(LicenseHost owner) {
		this.owner = owner;
	}

	/**
	 * Exits license procedure using semantics of application.
	 */
	public void exitOrWait() {
		// In command-line mode, only standalone runs exit the JVM directly; otherwise the
		// application is asked to exit.
		if (AppConfig.getInstance().isCommandLine()) {
			if (AppConfig.getInstance().isStandalone()) {
				System.exit(0);
			}
			else {
				while ( ! owner.application.requestExit());
			}
		}
		else {
			// The loop repeats requestExit with no pause until it returns true.
			if (owner.application != null) {
				while ( ! owner.application.requestExit());
			}
			else {
				System.exit(0);
			}
		}
	}

	/**
	 * Cancels the procedure and shuts down the application.
	 */
	public void cancel() {
		if (owner.application != null) {
			owner.application.shutdown();
		}
	}

	public boolean canProceed() {
		boolean flag = false;
		// GUI mode always proceeds; command-line mode proceeds only when both auto-proceed and
		// standalone are set.
		if (! AppConfig.getInstance().isCommandLine()) {
			flag = true;
		}
		else {
			if (AppConfig.getInstance().isAutoProceed() && AppConfig.getInstance().isStandalone()) {
				flag = true;
			}
		}
		return flag;
	}

	public void setProgress(int value) {
		// Progress is dropped when no application is attached.
		if (owner.application != null) {
			owner.application.setProgress(value);
		}
	}

}
