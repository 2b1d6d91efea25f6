package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import app.util.Logger2;

/**
 * A sprint of the local user-story database (a row of UxSprint): its name, its start and finish
 * dates and the count of its user stories and of those completed.
 */
public class Sprint extends Entity2 {

    private String name;
    private Long startDate;
    private Long finishDate;
    private int userStoryCount;
    private int completedUserStoryCount;

    public String getName() {
        return name;
    }

    public Long getStartDate() {
        return startDate;
    }

    public Long getFinishDate() {
        return finishDate;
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
                    "select VpId, Name, StartDate, FinishDate, UserStoryCount, CompletedUserStoryCount from UxSprint order by StartDate, VpId");
                    ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Sprint sprint = new Sprint();
                    sprint.setVpId(rs.getInt(1));
                    sprint.name = rs.getString(2);
                    long start = rs.getLong(3);
                    sprint.startDate = rs.wasNull() ? null : start;
                    long finish = rs.getLong(4);
                    sprint.finishDate = rs.wasNull() ? null : finish;
                    sprint.userStoryCount = rs.getInt(5);
                    sprint.completedUserStoryCount = rs.getInt(6);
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
