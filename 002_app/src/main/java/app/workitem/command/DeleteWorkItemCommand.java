package app.workitem.command;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import app.project.Project;
import app.storage.Database;
import app.util.Logger2;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * Removes user stories from a project's user-story database: the one kept for a model element,
 * or those of the given ids on the team server.
 */
public class DeleteWorkItemCommand {

    private final String modelId;
    private final Integer[] ids;

    public DeleteWorkItemCommand(TaggedValueContainerImpl incident) {
        this.modelId = incident.getId();
        this.ids = null;
    }

    public DeleteWorkItemCommand(Integer[] ids) {
        this.modelId = null;
        this.ids = ids;
    }

    /** True once the database no longer holds them. */
    public boolean apply(Project project) {
        Database db = project.openProjectForEdit();
        if (db == null) {
            return false;
        }
        try (PreparedStatement s = db.getConnection().prepareStatement(
                "delete from UxUserStory where " + (ids == null ? "ModelId" : "Id") + " = ?")) {
            if (ids == null) {
                s.setString(1, modelId);
                s.executeUpdate();
            } else {
                for (Integer id : ids) {
                    s.setInt(1, id.intValue());
                    s.executeUpdate();
                }
            }
            return true;
        } catch (SQLException e) {
            Logger2.error(e);
            return false;
        }
    }
}
