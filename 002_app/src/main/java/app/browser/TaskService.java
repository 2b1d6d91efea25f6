package app.browser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.task.model.TWKAssignedTask;

import app.project.ProjectService;
import app.service.DocumentBeingEditedExceptionException;

/**
 * The team server's task calls for the task list: the tasks assigned to the user
 * (GET /rest/scrum/projects/ID/tasks/assigned) and moving tasks to another schedule
 * (POST .../tasks/move?type=T[&position=P] with their ids), with the user's sign-in.
 */
public class TaskService {

    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** The tasks assigned to the user in the project, in their order on the server. */
    public List<TWKAssignedTask> getAssignedTasks(ProjectService project) throws IOException {
        HttpURLConnection http = project.open("/tasks/assigned");
        try (InputStream in = http.getInputStream()) {
            return Arrays.asList(mapper.readValue(in, TWKAssignedTask[].class));
        } finally {
            http.disconnect();
        }
    }

    /**
     * Moves the tasks to the schedule (0 to do, 1 new, 2 pending), at the position given (-1 the
     * first line; null leaves it to the server, which puts them last). A list another user is
     * editing refuses the move (DocumentBeingEditedExceptionException); a failed request is
     * refused the same way, with its reason.
     */
    public void moveTasks(ProjectService project, int[] ids, short type, Integer position) throws DocumentBeingEditedExceptionException {
        try {
            HttpURLConnection http = project.open("/tasks/move?type=" + type + (position != null ? "&position=" + position : ""));
            try {
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(mapper.writeValueAsBytes(ids));
                }
                int status = http.getResponseCode();
                if (status == HttpURLConnection.HTTP_CONFLICT) {
                    throw new DocumentBeingEditedExceptionException("The task list is being edited by another user.");
                }
                if (status / 100 != 2) {
                    throw new DocumentBeingEditedExceptionException("The team server refused the move: HTTP " + status);
                }
            } finally {
                http.disconnect();
            }
        } catch (IOException e) {
            throw new DocumentBeingEditedExceptionException(e.getMessage());
        }
    }
}
