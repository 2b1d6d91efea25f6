package app.actions;

import java.text.MessageFormat;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import app.project.ProjectEvent;

/**
 * Builds the REST targets of the team server: scrum requests go below the scrum base URL, the
 * others below the legacy one. A path may hold one argument as {0}. Requests go through the
 * configured HTTP proxy, if any. The base URLs carry the scheme and server already.
 */
public class NodeKind {
    private static final String PROXY_URI = "jersey.config.client.proxy.uri";
    private static final String PROXY_USERNAME = "jersey.config.client.proxy.username";
    private static final String PROXY_PASSWORD = "jersey.config.client.proxy.password";

    private final String scrumUrl;
    private final String uexcUrl;
    private final Client client;

    public NodeKind(boolean useHttps, String server, String scrumUrl, String uexcUrl, boolean usingProxy,
            String proxyServer, String proxyUsername, String proxyPassword) {
        this.scrumUrl = scrumUrl;
        this.uexcUrl = uexcUrl;
        ClientBuilder builder = ClientBuilder.newBuilder();
        if (usingProxy && proxyServer != null) {
            builder.property(PROXY_URI, (proxyServer.contains("://") ? "" : "http://") + proxyServer);
            if (proxyUsername != null) {
                builder.property(PROXY_USERNAME, proxyUsername);
                builder.property(PROXY_PASSWORD, proxyPassword);
            }
        }
        this.client = builder.build();
    }

    public WebTarget target(ProjectEvent serviceType, String path) {
        String base = serviceType == ProjectEvent.Scrum ? scrumUrl : uexcUrl;
        if (base.endsWith("/") && path.startsWith("/")) {
            path = path.substring(1);
        }
        return client.target(base + path);
    }

    /** The target of a path whose {0} is the given argument. */
    public WebTarget target(ProjectEvent serviceType, String path, String argument) {
        return target(serviceType, MessageFormat.format(path.replace("'", "''"), argument));
    }

    public WebTarget buildTarget(ProjectEvent serviceType, String path) {
        return target(serviceType, path);
    }

    public WebTarget buildTargetById(ProjectEvent serviceType, String path, int id) {
        return target(serviceType, path, String.valueOf(id));
    }

    public WebTarget buildTargetByKey(ProjectEvent serviceType, String path, String key) {
        return target(serviceType, path, key);
    }
}
