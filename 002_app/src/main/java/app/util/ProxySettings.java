package app.util;

/**
 * The proxy the program reaches the network through: the JDK's proxy properties (http.proxyHost,
 * http.proxyPort, http.proxyUser, http.proxyPassword), read when asked. It is on while a host is set.
 */
public final class ProxySettings {

    private static final ProxySettings instance = new ProxySettings();

    private ProxySettings() {
    }

    public static ProxySettings getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        String host = getHost();
        return host != null && host.trim().length() > 0;
    }

    public String getHost() {
        return System.getProperty("http.proxyHost");
    }

    /** The port, 0 when none or no number is set. */
    public int getPort() {
        try {
            return Integer.parseInt(System.getProperty("http.proxyPort", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getUser() {
        return System.getProperty("http.proxyUser");
    }

    public String getPassword() {
        return System.getProperty("http.proxyPassword");
    }
}
