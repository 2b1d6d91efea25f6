package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger2;

/**
 * A sprint of the local user-story database (a row of UxSprint): its name and the count of its user
 * stories and of those completed; sprints are listed by their start date.
 */
public class Sprint extends Entity2 {

    private String name;
    private int userStoryCount;
    private int completedUserStoryCount;

    public String getName() {
        return name;
    }

    public int getUserStoryCount() {
        return userStoryCount;
    }

    public int getCompletedUserStoryCount() {
        return completedUserStoryCount;
    }

    /** The sprints of the database, oldest start first; none where it cannot be read. */
    public static Sprint[] findAll(Database db) {
        List<Sprint> sprints = new ArrayList<Sprint>();
        if (db == null || db.isClosed()) {
            return new Sprint[0];
        }
        synchronized (db) {
            try (PreparedStatement ps = db.getConnection().prepareStatement(
                    "select VpId, Name, UserStoryCount, CompletedUserStoryCount from UxSprint order by StartDate, VpId");
                    ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Sprint sprint = new Sprint();
                    sprint.setVpId(rs.getInt(1));
                    sprint.name = rs.getString(2);
                    sprint.userStoryCount = rs.getInt(3);
                    sprint.completedUserStoryCount = rs.getInt(4);
                    sprints.add(sprint);
                }
            } catch (SQLException e) {
                Logger2.error(e);
            }
        }
        return sprints.toArray(new Sprint[0]);
    }

    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
