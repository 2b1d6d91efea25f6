/*
 * Fetches the server's list of changes for one server type, turns its JSON into action-item and
 * link-type updates, and reports the outcome to an ExportListener. In run, the status that
 * execute() from ServerTask returns picks the listener callback; send builds the GET, and read
 * fills the two lists the getters expose.
 */
package app.export;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.actions.ActionItemUpdate;
import app.actions.LinkTypeUpdate;
import app.actions.ServerTask;
import app.project.ProjectEvent;

/**
 * Brings the changes of action items and link types that the team server keeps (GET /client/changes
 * of the server type, as ChangePublisher sends them), in the order they were sent, and tells the
 * listener how it went.
 */
public class ExportTask extends ServerTask {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final ExportConfig config;
    private final ProjectEvent serverType;
    /**
     * read fills this in the order of the server's array, change by change, and only ever appends
     * to it.
     */
    private final List<ActionItemUpdate> actionItems = new ArrayList<>();
    private final List<LinkTypeUpdate> linkTypes = new ArrayList<>();

    public ExportTask(ExportConfig config, ProjectEvent serverType) {
        this.config = config;
        this.serverType = serverType;
    }

    /**
     * An unmodifiable view, so entries that a later read adds show through to callers holding it.
     */
    public List<ActionItemUpdate> getActionItems() {
        return Collections.unmodifiableList(actionItems);
    }

    public List<LinkTypeUpdate> getLinkTypes() {
        return Collections.unmodifiableList(linkTypes);
    }

    @Override
    protected Response send() {
        return config.invoke(serverType, config.target(serverType, "/client/changes").request()).get();
    }

    @Override
    protected void read(Response response) throws IOException {
        // The body must be a JSON array of objects, each mapping "actionItems" and "linkTypes" to
        // lists of objects with string values; any other shape makes readValue throw.
        List<Map<String, List<Map<String, String>>>> changes = JSON.readValue(response.readEntity(String.class),
                new TypeReference<List<Map<String, List<Map<String, String>>>>>() { });
        for (Map<String, List<Map<String, String>>> change : changes) {
            // A change without one of the keys adds nothing, and a field missing from an entry
            // reaches the update as null.
            for (Map<String, String> item : change.getOrDefault("actionItems", Collections.emptyList())) {
                actionItems.add(new ActionItemUpdate(item.get("id"), item.get("name"), item.get("type")));
            }
            for (Map<String, String> link : change.getOrDefault("linkTypes", Collections.emptyList())) {
                linkTypes.add(new LinkTypeUpdate(link.get("id"), link.get("name"), link.get("type"), link.get("from"), link.get("to")));
            }
        }
    }

    /** Sends the request; the listener is told that it succeeded, was refused or broke off. */
    public void run(ExportListener listener) {
        try {
            int status = execute();
            // Integer division groups codes by hundreds: 204 / 100 = 2 counts as success, while
            // 404 / 100 = 4 goes to taskError.
            if (status / 100 == 2) {
                listener.requestSucceeded(this);
            } else {
                listener.taskError(this, status, "The team server refused the changes: " + status);
            }
        } catch (IOException e) {
            // Wrapping the IOException in UncheckedIOException hands taskException an unchecked
            // exception in both catch branches.
            listener.taskException(this, new UncheckedIOException(e));
        } catch (RuntimeException e) {
            listener.taskException(this, e);
        }
    }
}
