package app.entitlement;

import java.util.Date;

import app.util.Versions;

/**
 * A licence held on this machine: its id, the product and the highest version it covers, and the
 * time it runs from and until (none: no end).
 */
public class LicenseEntry {

    private final String id;
    private final String productName;
    private final String version;
    private final Date startDate;
    private final Date endDate;

    public LicenseEntry(String id, String productName, String version) {
        this(id, productName, version, new Date(), null);
    }

    public LicenseEntry(String id, String productName, String version, Date startDate, Date endDate) {
        this.id = id;
        this.productName = productName;
        this.version = version;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    /**
     * The token the licence server knows the licence by.
     */
    public String getToken() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isExpiredAt(Date date) {
        return date.before(startDate) || (endDate != null && date.after(endDate));
    }

    public boolean supportsVersion(String productVersion) {
        return Versions.compare(version, productVersion) >= 0;
    }

    /**
     * Active while it runs at the present time.
     */
    public boolean isActive() {
        return !isExpiredAt(new Date());
    }

    /**
     * A licence handed back to the server is no longer in a store, so the stores hold none.
     */
    public boolean isReleased() {
        return false;
    }

    @Override
    public String toString() {
        return productName + " " + version + ": " + id;
    }
}
