/*
 * Gives an upgrade step statements on the database's current connection and brackets its work in a
 * transaction, where begin starts one on the database and end commits it.
 */
package app.storage;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** The connection an upgrade step changes a user-story database through. */
public class DatabaseConnection {
    private final Database database;

    public DatabaseConnection(Database database) {
        this.database = database;
    }

    /**
     * The connection is fetched from the database on every call, not held here.
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return database.getConnection().prepareStatement(sql);
    }

    public void begin() throws SQLException {
        database.beginTransaction();
    }

    /**
     * Only commits; the connection stays open.
     */
    public void end() throws SQLException {
        database.commit();
    }
}
