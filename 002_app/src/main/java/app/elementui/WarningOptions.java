package app.elementui;

/** What the warning about an element that cannot be changed offers: by default, to unlock a locked element. */
public class WarningOptions {
    private boolean offerUnlock = true;

    public boolean isOfferUnlock() {
        return offerUnlock;
    }

    public void setOfferUnlock(boolean offerUnlock) {
        this.offerUnlock = offerUnlock;
    }
}
