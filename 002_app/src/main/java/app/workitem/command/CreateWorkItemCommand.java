package app.workitem.command;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import app.project.Project;
import app.storage.Database;
import app.util.Logger2;

/**
 * Adds a user story to a project's user-story database (a row of UxUserStory): its name and
 * description, the sprint, use case, use-case statement and state it is listed under, the user it
 * is assigned to and the model element it stands for. The team server takes it with the project's
 * next commit.
 */
public class CreateWorkItemCommand {

    private final String name;
    private final String description;
    private final Integer sprintKey;
    private final Integer useCaseKey;
    private final Integer statementKey;
    private final Integer statusKey;
    private final String userId;
    private final String modelId;

    public CreateWorkItemCommand(String name, String description, Integer sprintKey, Integer useCaseKey,
            Integer statementKey, Integer statusKey, String userId, String modelId) {
        this.name = name;
        this.description = description;
        this.sprintKey = sprintKey;
        this.useCaseKey = useCaseKey;
        this.statementKey = statementKey;
        this.statusKey = statusKey;
        this.userId = userId;
        this.modelId = modelId;
    }

    /** True once the project's database holds the user story. */
    public boolean submit(Project project) {
        Database db = project.openProjectForEdit();
        if (db == null) {
            return false;
        }
        try (PreparedStatement s = db.getConnection().prepareStatement("insert into UxUserStory (Name, Description, "
                + "SprintVpId, UseCaseVpId, UseCaseStatementVpId, UserStoryStatusVpId, UserId, ModelId) values (?, ?, ?, ?, ?, ?, ?, ?)")) {
            s.setString(1, name);
            s.setString(2, description);
            setKey(s, 3, sprintKey);
            setKey(s, 4, useCaseKey);
            setKey(s, 5, statementKey);
            setKey(s, 6, statusKey);
            s.setString(7, userId);
            s.setString(8, modelId);
            return s.executeUpdate() == 1;
        } catch (SQLException e) {
            Logger2.error(e);
            return false;
        }
    }

    private static void setKey(PreparedStatement s, int index, Integer key) throws SQLException {
        if (key == null) {
            s.setNull(index, Types.INTEGER);
        } else {
            s.setInt(index, key.intValue());
        }
    }
}
