package com.vp.vpserver.shared.scrum;

/**
 * The project a Scrum session attaches to, with its user story statuses and tags.
 * The arrays are null until set and are held by reference.
 */
public class ScProjectDetailDTO {

    private int id;

    private String trunkTwId;

    private ScUserStoryStatusDTO[] userStoryStatuses;

    private ScTagDTO[] tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrunkTwId() {
        return trunkTwId;
    }

    public void setTrunkTwId(String trunkTwId) {
        this.trunkTwId = trunkTwId;
    }

    public ScUserStoryStatusDTO[] getUserStoryStatuses() {
        return userStoryStatuses;
    }

    public void setUserStoryStatuses(ScUserStoryStatusDTO[] userStoryStatuses) {
        this.userStoryStatuses = userStoryStatuses;
    }

    public ScTagDTO[] getTags() {
        return tags;
    }

    public void setTags(ScTagDTO[] tags) {
        this.tags = tags;
    }

}
