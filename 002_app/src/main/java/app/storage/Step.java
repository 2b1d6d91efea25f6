package app.storage;

/**
 * A user story of the local database as it stood when a sync with the team server began (the step
 * the sync starts from): its id on the server, its row's VpId, name and state.
 */
public final class Step {

    private final Integer userStoryId;
    private final Integer vpId;
    private final String name;
    private final Short status;

    Step(ChildItem story) {
        this.userStoryId = story.getId();
        this.vpId = story.getVpId();
        this.name = story.getName();
        this.status = story.getStatus();
    }

    public Integer getUserStoryId() {
        return userStoryId;
    }

    public Integer getVpId() {
        return vpId;
    }

    public String getName() {
        return name;
    }

    public Short getStatus() {
        return status;
    }
}
