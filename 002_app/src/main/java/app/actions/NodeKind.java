package app.actions;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;

import app.project.ProjectEvent;

/**
 * A node of the team server: the address of each server type's REST root (the Scrum root and the
 * UeXceler root, full URLs such as "http://host:8080/rest/scrum/", which hold the scheme and the
 * server), and the REST client that reaches them, through the proxy where one is set. "{0}", "{1}"
 * ... in a path take the given values.
 */
public class NodeKind {

    private final Client client;
    private final String scrumUrl;
    private final String uexcelerUrl;

    public NodeKind(boolean https, String server, String scrumUrl, String uexcelerUrl, boolean useProxy,
            String proxyServer, String proxyUsername, String proxyPassword) {
        this.scrumUrl = scrumUrl.replaceAll("/+$", "");
        this.uexcelerUrl = uexcelerUrl.replaceAll("/+$", "");
        ClientConfig config = new ClientConfig();
        if (useProxy && proxyServer != null) {
            config.property(ClientProperties.PROXY_URI, "http://" + proxyServer);
            config.property(ClientProperties.PROXY_USERNAME, proxyUsername);
            config.property(ClientProperties.PROXY_PASSWORD, proxyPassword);
        }
        this.client = ClientBuilder.newClient(config);
    }

    private String root(ProjectEvent serverType) {
        return ProjectEvent.Scrum == serverType ? scrumUrl : uexcelerUrl;
    }

    public WebTarget target(ProjectEvent serverType, String uri) {
        return target(serverType, uri, new Object[0]);
    }

    public WebTarget target(ProjectEvent serverType, String uri, int id) {
        return target(serverType, uri, new Object[] { Integer.valueOf(id) });
    }

    public WebTarget target(ProjectEvent serverType, String uri, String id) {
        return target(serverType, uri, new Object[] { id });
    }

    public WebTarget target(ProjectEvent serverType, String uri, Object[] parameters) {
        WebTarget target = client.target(root(serverType)).path(uri);
        for (int i = 0; i < parameters.length; i++) {
            target = target.resolveTemplate(String.valueOf(i), parameters[i]);
        }
        return target;
    }

    public WebTarget buildTarget(ProjectEvent serverType, String uri) {
        return target(serverType, uri);
    }

    public WebTarget buildTargetById(ProjectEvent serverType, String uri, int id) {
        return target(serverType, uri, id);
    }

    public WebTarget buildTargetByKey(ProjectEvent serverType, String uri, String key) {
        return target(serverType, uri, key);
    }

    /** The address of the server type's socket, which announces the project's changes. */
    public URI socketUri(ProjectEvent serverType) {
        return URI.create(root(serverType).replaceFirst("^http", "ws") + "/socket");
    }
}
