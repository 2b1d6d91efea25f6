/*
 * Declares what the licence procedure and its dialogs ask of the program; LicenseDialog and
 * LicenseManagerPage reach it through the dialog's getCallbacks.
 */
package app.license;

import java.util.Date;

import app.entitlement.LicenseEntry;
import app.licensestate.LicenseSelection;
import app.response.LicenseResponse;

/**
 * What the licence procedure and its dialogs ask of the program.
 */
public interface LicenseCallbacks {

    void refresh();

    boolean isEvaluation();

    void changeLicense();

    Date getStartDate();

    Date getEndDate();

    String getUserName();

    String getLicenseId();

    boolean isOnline();

    boolean checkWithFlag(boolean autoClose);

    boolean verify(String key, String productId);

    boolean isValidLicense(LicenseResponse resp);

    LicenseSelection findAvailableLicense();

    /**
     * The key page calls this only after verify returned true, and shows the message of any
     * IllegalStateException it throws.
     */
    void installLicense(LicenseEntry license, String user);

    void releaseLicense(LicenseEntry item);

    void showLicenseManager();

    void changeEdition(String desiredEdition);

    void showNotification(int variant);
}
