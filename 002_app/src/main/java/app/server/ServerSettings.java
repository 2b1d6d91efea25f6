package app.server;

import java.net.URI;

import app.service.ProjectService;

/**
 * The address of the team server a workspace works with, as the setting workbench.teamServer
 * names it ("http://host:port"): its base URL, whether it is reached over HTTPS, and its host and
 * port.
 */
public final class ServerSettings {

    private ServerSettings() {
    }

    /** The server's base URL without a trailing slash; empty when no server is set. */
    public static String getBaseUrl(ProjectService service) {
        String url = service.getServerUrl();
        return url == null ? "" : url.replaceAll("/+$", "");
    }

    public static boolean isHttps(ProjectService service) {
        return getBaseUrl(service).startsWith("https:");
    }

    /** "host:port" (the port left out where the address has none); with the scheme in front when asked. */
    public static String getServer(ProjectService service, boolean withScheme) {
        URI uri = URI.create(getBaseUrl(service));
        String server = uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        return withScheme ? uri.getScheme() + "://" + server : server;
    }
}
