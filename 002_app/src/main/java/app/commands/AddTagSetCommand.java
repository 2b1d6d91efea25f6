package app.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import app.project.Project;

/** Makes the given tags the user story's whole set of tags, in one transaction. */
public class AddTagSetCommand {
    private final Integer sourceId;
    private final List<Integer> tagIds;

    public AddTagSetCommand(Integer sourceId, List<Integer> tagIds) {
        this.sourceId = sourceId;
        this.tagIds = tagIds;
    }

    /** False when the project has no user-story database or the write fails (nothing is changed then). */
    public boolean execute(Project project) {
        Connection connection = TagLinks.connection(project);
        if (connection == null) {
            return false;
        }
        try {
            boolean autoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            try {
                TagLinks.unlinkAll(connection, sourceId);
                for (Integer tagId : tagIds) {
                    TagLinks.link(connection, sourceId, tagId);
                }
                connection.commit();
            } catch (SQLException e) {
                connection.rollback();
                throw e;
            } finally {
                connection.setAutoCommit(autoCommit);
            }
            return true;
        } catch (SQLException e) {
            return TagLinks.failed(e);
        }
    }
}
