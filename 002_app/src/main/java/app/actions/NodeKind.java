package app.actions;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.client.WebTarget;

import app.project.ProjectEvent;

/**
 * A node of the team server: its address (scheme, host, port and path), the REST client that
 * reaches it, and the user it is reached as. Each server type has its own root under the path
 * ("scrum" and "uexceler"); "{0}", "{1}" ... in a path take the given values.
 */
public class NodeKind {

    private final Client client;
    private final String base;
    private final boolean https;
    private final String authorization;

    public NodeKind(boolean forServer, String serverHost, String serverPort, String serverPath, boolean https,
            String userName, String ticket, String secret) {
        this.https = https;
        String path = serverPath == null ? "" : serverPath.replaceAll("/+$", "");
        if (!path.isEmpty() && !path.startsWith("/")) {
            path = "/" + path;
        }
        this.base = serverHost + (serverPort == null || serverPort.isEmpty() ? "" : ":" + serverPort) + path;
        this.client = ClientBuilder.newClient();
        this.authorization = userName == null ? null : "Basic " + Base64.getEncoder().encodeToString(
            (userName + ":" + (ticket != null ? ticket : secret != null ? secret : "")).getBytes(StandardCharsets.UTF_8));
    }

    private static String root(ProjectEvent serverType) {
        return ProjectEvent.Scrum == serverType ? "/scrum" : "/uexceler";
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
        WebTarget target = client.target((https ? "https://" : "http://") + base).path(root(serverType) + uri);
        for (int i = 0; i < parameters.length; i++) {
            target = target.resolveTemplate(String.valueOf(i), parameters[i]);
        }
        if (authorization != null) {
            final String value = authorization;
            ClientRequestFilter filter = request -> request.getHeaders().putSingle("Authorization", value);
            target = target.register(filter, ClientRequestFilter.class);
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
        return URI.create((https ? "wss://" : "ws://") + base + root(serverType) + "/socket");
    }
}
