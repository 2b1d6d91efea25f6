package app.licensestate;

import app.activation.LicenseManager;
import app.product.ProductInfo;

/**
 * Keeps the licence level from before a licence change, to restore it when the change is cancelled.
 */
public final class LicenseTransaction {

    private int level;
    private boolean open;

    public void begin() {
        level = ProductInfo.level;
        open = true;
    }

    public void commit() {
        open = false;
    }

    public void rollback() {
        if (open) {
            ProductInfo.level = level;
            LicenseManager.getInstance().reload();
            LicenseManager.refreshAll();
            open = false;
        }
    }
}
