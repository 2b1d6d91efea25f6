package app.tags.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.model.Tag;
import app.model.TagSource;
import app.project.Project;
import app.storage.Database;
import app.util.Logger2;

/** Reads tags from the user-story database: all of the project's, or those of one user story. */
final class TagQueries {
    private TagQueries() {
    }

    /** The tags on the source's user story, by name; null when the query fails. */
    static Tag[] findTags(TagSource tagSource, Database database) {
        return query(database, "select t.* from UxTag t join UxUserStoryTag l on l.TagVpId = t.VpId"
                + " where l.UserStoryVpId = ? order by t.Name", tagSource.getId());
    }

    /** Every tag of the project, by name; null when the project has no user-story database. */
    static Tag[] allTags(Project project) {
        Database database = project.openProjectForEdit();
        return database == null ? null : query(database, "select * from UxTag order by Name", null);
    }

    private static Tag[] query(Database database, String sql, Integer sourceId) {
        Connection connection = database.getConnection();
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            if (sourceId != null) {
                ps.setInt(1, sourceId);
            }
            try (ResultSet rs = ps.executeQuery()) {
                boolean hasInactive = hasColumn(rs, "Inactive");
                List<Tag> tags = new ArrayList<>();
                while (rs.next()) {
                    tags.add(new Tag(rs.getInt("VpId"), rs.getString("Name"), rs.getString("Description"),
                            (Integer) rs.getObject("BgColor"), (Integer) rs.getObject("FgColor"),
                            hasInactive && rs.getInt("Inactive") != 0));
                }
                return tags.toArray(new Tag[0]);
            }
        } catch (SQLException e) {
            Logger2.error(e);
            return null;
        }
    }

    /** A database made before the deactivated-tags upgrade has no Inactive column. */
    private static boolean hasColumn(ResultSet rs, String name) throws SQLException {
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
            if (name.equalsIgnoreCase(rs.getMetaData().getColumnName(i))) {
                return true;
            }
        }
        return false;
    }
}
