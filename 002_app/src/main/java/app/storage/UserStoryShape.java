package app.storage;

/**
 * A user story shape of a diagram as the user-story data keeps it: the id of the diagram shape and
 * the id (on the team server) of the user story it shows, none for a shape not yet linked to one.
 */
public final class UserStoryShape {

    private final String shapeId;
    private final Integer userStoryId;

    public UserStoryShape(String shapeId, Integer userStoryId) {
        this.shapeId = shapeId;
        this.userStoryId = userStoryId;
    }

    public String getShapeId() {
        return shapeId;
    }

    public Integer getUserStoryId() {
        return userStoryId;
    }
}
