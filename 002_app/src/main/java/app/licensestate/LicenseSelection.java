package app.licensestate;

import app.entitlement.LicenseEntry;

/**
 * The licence chosen to run with, and whether it must first be installed or borrowed.
 */
public final class LicenseSelection {

    private final LicenseEntry license;
    private final boolean install;
    private final boolean borrow;

    public LicenseSelection(LicenseEntry license, boolean install, boolean borrow) {
        this.license = license;
        this.install = install;
        this.borrow = borrow;
    }

    public LicenseEntry getLicense() {
        return license;
    }

    public boolean needsInstall() {
        return install;
    }

    public boolean needsBorrow() {
        return borrow;
    }
}
