/*
 * Holds the JDBC steps the tag commands share: getting the project's connection; checking,
 * inserting and deleting UxUserStoryTag rows keyed by user-story id and tag id; and logging a
 * failure. Callers get the connection first and pass it to each step. No step commits, closes the
 * connection or touches auto-commit, so a caller such as AddTagSetCommand can run several steps in
 * one transaction of its own.
 */
package app.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import app.project.Project;
import app.storage.Database;
import app.util.Logger2;

/**
 * The links between user stories and tags in the project's user-story database
 * (UxUserStoryTag), which the tag commands write.
 */
final class TagLinks {
    private TagLinks() {
    }

    /** The project's open user-story database; null when the project has none. */
    static Connection connection(Project project) {
        // A null project and a project whose openProjectForEdit gives null both end in null, which
        // each command turns into false.
        Database database = project == null ? null : project.openProjectForEdit();
        return database == null ? null : database.getConnection();
    }

    static boolean isLinked(Connection connection, Integer sourceId, Integer tagId) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement(
                "select count(*) from UxUserStoryTag where UserStoryVpId = ? and TagVpId = ?")) {
            ps.setObject(1, sourceId);
            ps.setObject(2, tagId);
            try (ResultSet rs = ps.executeQuery()) {
                // A count query yields one row. Any count above zero, duplicate rows included,
                // reads as linked.
                return rs.next() && rs.getInt(1) > 0;
            }
        }
    }

    static void link(Connection connection, Integer sourceId, Integer tagId) throws SQLException {
        // The existence check runs first, so linking a pair that already exists writes nothing.
        if (!isLinked(connection, sourceId, tagId)) {
            try (PreparedStatement ps = connection.prepareStatement(
                    "insert into UxUserStoryTag (UserStoryVpId, TagVpId) values (?, ?)")) {
                ps.setObject(1, sourceId);
                ps.setObject(2, tagId);
                ps.executeUpdate();
            }
        }
    }

    static void unlink(Connection connection, Integer sourceId, Integer tagId) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement(
                "delete from UxUserStoryTag where UserStoryVpId = ? and TagVpId = ?")) {
            ps.setObject(1, sourceId);
            ps.setObject(2, tagId);
            // Deleting a pair that has no row changes nothing and raises no error.
            ps.executeUpdate();
        }
    }

    static void unlinkAll(Connection connection, Integer sourceId) throws SQLException {
        try (PreparedStatement ps = connection.prepareStatement("delete from UxUserStoryTag where UserStoryVpId = ?")) {
            ps.setObject(1, sourceId);
            ps.executeUpdate();
        }
    }

    /**
     * Logs the exception and returns false, so a command's catch block can end with return
     * failed(e).
     */
    static boolean failed(SQLException e) {
        Logger2.error(e);
        return false;
    }
}
