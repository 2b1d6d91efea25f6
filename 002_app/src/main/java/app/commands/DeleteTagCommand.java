package app.commands;

import java.sql.Connection;
import java.sql.SQLException;

import app.project.Project;

/** Takes a tag off a user story (its link row of UxUserStoryTag); the tag itself stays. */
public class DeleteTagCommand {
    private final Integer sourceId;
    private final Integer tagId;

    public DeleteTagCommand(Integer sourceId, Integer tagId) {
        this.sourceId = sourceId;
        this.tagId = tagId;
    }

    /** False when the project has no user-story database or the write fails. */
    public boolean execute(Project project) {
        Connection connection = TagLinks.connection(project);
        if (connection == null) {
            return false;
        }
        try {
            TagLinks.unlink(connection, sourceId, tagId);
            return true;
        } catch (SQLException e) {
            return TagLinks.failed(e);
        }
    }
}
