package app.activation;

import java.awt.Component;

import app.entitlement.LicenseEntry;
import app.util.Logger2;

/**
 * Stand-in for the licence server that the program asks to verify keys and to install and return
 * licences. There is no such server here: it always refuses. It verifies no key, installs no
 * licence and reports itself offline.
 */
public final class LicenseService {

    private LicenseService() {
    }

    public static OnlineStatus checkOnline(Component parent, boolean prompt, boolean retry, boolean silent) {
        return OnlineStatus.DISCONNECTED;
    }

    public static boolean verify(String key, String productId) {
        Logger2.warn("Licence server refused the key for " + productId);
        return false;
    }

    public static void install(LicenseEntry license, String user) {
        throw new IllegalStateException("The licence server refused to install licence " + license.getId() + " for " + user);
    }

    public static void release(String token) {
        throw new IllegalStateException("The licence server refused to release licence " + token);
    }
}
