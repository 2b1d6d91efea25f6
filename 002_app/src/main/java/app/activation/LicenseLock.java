package app.activation;

/**
 * Set while a licence dialog is open, so that no licence check runs beside it.
 */
public final class LicenseLock {

    private static final LicenseLock instance = new LicenseLock();

    private boolean busy;

    private LicenseLock() {
    }

    public static LicenseLock getInstance() {
        return instance;
    }

    public synchronized void setBusy(boolean busy) {
        this.busy = busy;
    }

    public synchronized boolean isBusy() {
        return busy;
    }
}
