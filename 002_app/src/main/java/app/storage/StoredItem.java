package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A user story as the project's user-story database keeps it (a row of UxUserStory): its key in
 * the database (VpId) and its id on the team server (null until the server gave one).
 */
public class StoredItem {

    private final int key;
    private final Integer id;

    public StoredItem(int key, Integer id) {
        this.key = key;
        this.id = id;
    }

    public int getKey() {
        return key;
    }

    public Integer getId() {
        return id;
    }

    /** The user story of the database whose column holds the value; null where none does. */
    public static StoredItem find(Database db, String column, Object value) {
        if (db == null) {
            return null;
        }
        try (PreparedStatement s = db.getConnection().prepareStatement(
                "select VpId, Id from UxUserStory where " + column + " = ?")) {
            s.setObject(1, value);
            try (ResultSet r = s.executeQuery()) {
                if (!r.next()) {
                    return null;
                }
                int key = r.getInt(1);
                int id = r.getInt(2);
                return new StoredItem(key, r.wasNull() ? null : Integer.valueOf(id));
            }
        } catch (SQLException e) {
            throw new IllegalStateException("The user stories cannot be read", e);
        }
    }
}
