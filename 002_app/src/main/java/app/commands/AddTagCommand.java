package app.commands;

import java.sql.Connection;
import java.sql.SQLException;

import app.project.Project;

/** Puts a tag on a user story (a link row of UxUserStoryTag, once). */
public class AddTagCommand {
    private final Integer sourceId;
    private final Integer tagId;

    public AddTagCommand(Integer sourceId, Integer tagId) {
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
            TagLinks.link(connection, sourceId, tagId);
            return true;
        } catch (SQLException e) {
            return TagLinks.failed(e);
        }
    }
}
