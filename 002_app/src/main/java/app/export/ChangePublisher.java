package app.export;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import app.actions.ActionItemUpdate;
import app.actions.LinkTypeUpdate;
import app.project.ProjectEvent;

/**
 * Sends the changes of a model's action items and link types to the team server
 * (POST /client/changes of the server type, in the session the configuration carries).
 */
public final class ChangePublisher {

    private ChangePublisher() {
    }

    public static void publish(ExportConfig config, ProjectEvent serverType, List<ActionItemUpdate> actionItems,
            List<LinkTypeUpdate> linkTypes) {
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("actionItems", actionItems);
        changes.put("linkTypes", linkTypes);
        Response response = config.invoke(serverType, config.target(serverType, "/client/changes").request())
                .post(Entity.entity(changes, MediaType.APPLICATION_JSON));
        int status = response.getStatus();
        response.close();
        if (status / 100 != 2) {
            throw new IllegalStateException("The team server refused the changes: " + status);
        }
    }
}
