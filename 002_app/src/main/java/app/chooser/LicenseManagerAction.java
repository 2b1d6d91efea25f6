/*
 * Lets the license check run through the owner's checkLicense with the stored forced flag, and
 * opens the license manager page in a dialog over the application frame.
 */
package app.chooser;

import app.activation.LicenseCheck;
import app.activation.LicenseLock;
import app.licensedialog.LicenseDialog;
import app.licensedialog.LicenseManagerPage;

/**
 * Invoker for license manager dialog.
 */
class LicenseManagerAction implements LicenseCheck {
	final LicenseHost owner;

	final boolean forced;

	LicenseManagerAction(LicenseHost authStub, boolean forcedCheck) {
		owner = authStub;
		forced = forcedCheck;
	}

	public boolean check() {
		return owner.checkLicense(forced);
	}

	public void showManager() {

		// Busy is set while the dialog is open and cleared in finally, even if it throws.
		LicenseLock.getInstance().setBusy(true);
		try {
			LicenseDialog d = new LicenseDialog(owner.application.getFrame(),
				owner.getDialogOwner(false, true));
			d.setPage(new LicenseManagerPage(d));
			d.setVisible(true);
		}
		finally {
			LicenseLock.getInstance().setBusy(false);
		}
	}
}
