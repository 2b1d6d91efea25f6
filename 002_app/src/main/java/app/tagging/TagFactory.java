package app.tagging;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import app.model.Tag;
import app.project.Project;
import app.storage.Database;
import app.util.Logger2;

/** Makes a new tag in the project's user-story database and puts it on a user story. */
public final class TagFactory {
    private TagFactory() {
    }

    /**
     * Writes the tag (a UxTag row, active) and links it to the user story of the source id (a
     * UxUserStoryTag row). Null when the project has no user-story database or the write fails.
     */
    public static Tag create(Integer sourceId, String name, String description, int backgroundColor,
            int textColor, Project project) {
        Database database = project == null ? null : project.openProjectForEdit();
        if (database == null) {
            return null;
        }
        Connection connection = database.getConnection();
        try {
            Integer id;
            try (PreparedStatement ps = connection.prepareStatement(
                    "insert into UxTag (Name, Description, BgColor, FgColor) values (?, ?, ?, ?)",
                    Statement.RETURN_GENERATED_KEYS)) {
                ps.setString(1, name);
                ps.setString(2, description);
                ps.setInt(3, backgroundColor);
                ps.setInt(4, textColor);
                ps.executeUpdate();
                try (ResultSet keys = ps.getGeneratedKeys()) {
                    keys.next();
                    id = keys.getInt(1);
                }
            }
            if (sourceId != null) {
                try (PreparedStatement ps = connection.prepareStatement(
                        "insert into UxUserStoryTag (UserStoryVpId, TagVpId) values (?, ?)")) {
                    ps.setInt(1, sourceId);
                    ps.setInt(2, id);
                    ps.executeUpdate();
                }
            }
            return new Tag(id, name, description, backgroundColor, textColor, false);
        } catch (SQLException e) {
            Logger2.error(e);
            return null;
        }
    }
}
