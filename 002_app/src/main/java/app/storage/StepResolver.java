package app.storage;

/**
 * Finds in a project's user-story database the stories a sync starts from: the one a user story
 * shape shows, or all of them.
 */
public final class StepResolver {

    private final Database database;

    StepResolver(Database database) {
        this.database = database;
    }

    /** The stored story the shape shows; null for a shape linked to none, or to one not stored. */
    public Step resolveStep(UserStoryShape shape) {
        if (shape.getUserStoryId() == null) {
            return null;
        }
        ChildItem story = database.getUserStories().findByStoryId(shape.getUserStoryId());
        return story != null ? new Step(story) : null;
    }

    /** Every stored story, in the order of their rows. */
    public Step[] resolveSteps() {
        ChildItem[] stories = database.getUserStories().query(null, "VpId", false);
        Step[] steps = new Step[stories.length];
        for (int i = 0; i < stories.length; i++) {
            steps[i] = new Step(stories[i]);
        }
        return steps;
    }
}
