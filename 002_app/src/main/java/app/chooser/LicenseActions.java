/*
 * Implements the license callbacks by handing work to the LicenseHost owner, the LicenseManager
 * and LicenseService singletons, and license dialogs shown over the parent component. The change
 * and manager dialogs are wrapped in try/finally, so their transaction or busy flag is settled
 * even if the dialog throws. License lookup checks the local store first and falls back to the
 * floating store.
 */
package app.chooser;

import java.awt.Component;
import java.util.Date;

import app.activation.LicenseLock;
import app.activation.LicenseManager;
import app.activation.LicenseService;
import app.activation.Notifications;
import app.activation.OnlineStatus;
import app.activation.UserInfo;
import app.box.Dialogs;
import app.entitlement.LicenseEntry;
import app.i18n.Translator;
import app.license.LicenseCallbacks;
import app.licensedialog.LicenseDialog;
import app.licensedialog.LicenseManagerPage;
import app.licensestate.Clock;
import app.licensestate.LicenseSelection;
import app.licensestate.LicenseTransaction;
import app.product.Editions;
import app.product.ProductInfo;
import app.product.ProductNames;
import app.response.LicenseResponse;
import app.response.ResponseParser;
import app.revision.RevisionServiceLocator;
import app.util.Versions;

/**
 *	License callbacks of the application.
 */
class LicenseActions implements LicenseCallbacks {

	/**
	 * License procedure owner.
	 */
	final LicenseHost owner;

	/**
	 * Parent component for explanation dialogs.
	 */
	final Component parent;

	/**
	 * Instantiates new license callbacks.
	 *
	 * @param owner the license procedure owner.
	 * @param parent the parent component for dialogs.
	 */
	LicenseActions(LicenseHost owner, Component parent)
	{
		this.owner = owner;
		this.parent = parent;
	}

	public void refresh() {
		owner.showStatus(parent, false);
	}

	public boolean isEvaluation() {
		return ProductInfo.level == 2;
	}

	public void changeLicense() {
		// An exported floating license blocks the change: the user gets a message and the dialog
		// is never opened.
		if (LicenseManager.getInstance().hasExportedFloatingLicense()) {
			Dialogs.showMessage(parent,
				Translator.getInstance().translate("Please return the exported floating license before change license."));
			return;
		}
		LicenseDialog d = new LicenseDialog(parent, owner.getDialogOwner(false, true));
		d.setPage(d.getDefaultPage());
		// The transaction begins before the modal dialog shows; the finally block commits only if
		// the dialog was approved and rolls back otherwise, including when showing the dialog
		// throws.
		LicenseTransaction ts = new LicenseTransaction();
		ts.begin();
		try {
			d.setVisible(true);
		}
		finally {
			if (d.isApproved()) {
				ts.commit();
			}
			else {
				ts.rollback();
			}
		}
	}

	public Date getStartDate() {
		return owner.licenseInfo.getStartDate();
	}

	public Date getEndDate() {
		return owner.licenseInfo.getEndDate();
	}

	public String getUserName() {
		return UserInfo.getInstance().getUserName();
	}

	public String getLicenseId() {
		// Returns the id of the first active entry in the local store, or null when the store
		// gives null or no entry is active.
		LicenseEntry[] list = LicenseManager.getInstance().getLocalStore().getEntries();
		if (list != null) {
			for (LicenseEntry l : list) {
				if (l.isActive()) {
					return l.getId();
				}
			}
		}
		return null;
	}

	public boolean isOnline() {
		// Reports true only when the online check against the application frame returns CONNECTED.
		return LicenseService.checkOnline(owner.application.getFrame(), true, false, false) == OnlineStatus.CONNECTED;
	}

	public boolean checkWithFlag(boolean autoClose) {
		return owner.checkLicense(autoClose);
	}

	public boolean verify(String val1, String val2) {
		return LicenseService.verify(val1, val2);
	}

	public boolean isValidLicense(LicenseResponse resp) {
		// A response is accepted only if its version is at least the running version, the product
		// id parsed into dest[0] matches, and the level read from its content is not below the
		// current level.
		if (Versions.compare(resp.getVersion(), ProductInfo.version) >= 0) {
			String strContent = resp.getContent();
			String[] dest = new String[1];
			ResponseParser.parse(strContent, dest, new String[1]);
			if (ProductInfo.productId.equals(dest[0])) {
				return ProductInfo.getLevel(strContent) >= ProductInfo.level;
			}
		}
		return false;
	}

	public LicenseSelection findAvailableLicense() {
		LicenseEntry[] list = LicenseManager.getInstance().getLocalStore().getEntries();
		if (list != null) {
			if (list.length > 0) {
				for (LicenseEntry l : list) {
					// The first local entry that is unexpired at Clock.now() and supports this
					// version and product name wins; otherwise the first floating license is
					// taken, else null.
					boolean expired = l.isExpiredAt(Clock.now());
					boolean matching = l.supportsVersion(ProductInfo.version)
							&& (l.getProductName().equals(ProductInfo.productName)
									|| l.getProductName().replaceAll("Logizian", "Logizian").equals(ProductInfo.productName)
									|| ProductNames.matches(ProductInfo.productName, l.getProductName()));
					if ( ! expired && matching) {
						return new LicenseSelection(l, false, false);
					}
				}
			}
		}
		LicenseEntry[] list2 = LicenseManager.getInstance().getFloatingStore().listLicenses();
		if (list2 != null && list2.length > 0) {
			return new LicenseSelection(list2[0], false, false);
		}
		return null;
	}

	public void installLicense(LicenseEntry license, String user) {
		LicenseService.install(license, user);
	}

	public void releaseLicense(LicenseEntry item) {
		// The token is released only once, but the manager reload and refreshAll run in every
		// case.
		if (! item.isReleased()) {
			LicenseService.release(item.getToken());
		}
		LicenseManager.getInstance().reload();
		LicenseManager.refreshAll();
	}

	public void showLicenseManager() {

		// The busy flag stays set while the modal dialog is open and is cleared in finally.
		LicenseLock.getInstance().setBusy(true);
		try {
			LicenseDialog d = new LicenseDialog(parent, owner.getDialogOwner(false, true));
			d.setPage(new LicenseManagerPage(d));
			d.setVisible(true);
		}
		finally {
			LicenseLock.getInstance().setBusy(false);
		}
	}

	public void changeEdition(String desiredEdition) {
		// Stripping the " Edition" suffix lets "Standard Edition" and "Standard" both map to code
		// 7.
		if (desiredEdition.endsWith(" Edition")) {
			desiredEdition = desiredEdition.substring(0, desiredEdition.length() - " Edition".length());
		}
		int productCode = -1;
		if (desiredEdition.equals("Enterprise")) {
			productCode = 14;
		}
		else if (desiredEdition.equals("Simulacian")) {
			productCode = 13;
		}
		else if (desiredEdition.equals("Professional")) {
			productCode = 12;
		}
		else if (desiredEdition.equals("Standard")) {
			productCode = 7;
		}
		else if (desiredEdition.equals("Analyst")) {
			productCode = 6;
		}
		else if (desiredEdition.equals("Modeler")) {
			productCode = 5;
		}
		else if (desiredEdition.equals("Personal")) {
			productCode = 3;
		}
		// An unlisted name leaves -1 and nothing changes; otherwise the edition is set, the old
		// edition name is shown, and the application restarts.
		if (productCode != -1) {
			String oldEdition = ProductInfo.getEditionName();
			Editions.setEdition(productCode);
			Dialogs.showMessage(owner.application.getFrame(), Translator.getInstance().translate("Edition changed. Application will be restarted."),
				oldEdition, 1);
			LicenseManager.restart();
		}
	}

	public void showNotification(int variant) {
		// Notifications are shown only when they are enabled.
		if (Notifications.isEnabled()) {
			RevisionServiceLocator.getInstance().showNotification(variant);
		}
	}

}
