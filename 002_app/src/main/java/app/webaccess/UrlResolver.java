package app.webaccess;

import app.revision.TeamSession;

/** Where the team server's web access pages are: the address of the server signed in to. */
public final class UrlResolver {

    private UrlResolver() {
    }

    /** The address of the server ("http://host:port", no trailing slash), or null when signed out. */
    public static String getBaseUrl(TeamSession serverManager) {
        String url = serverManager.getServerUrl();
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
