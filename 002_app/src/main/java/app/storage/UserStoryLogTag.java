package app.storage;

/** A tag a user-story log entry names (a row of UxUserStoryLogTag). */
public class UserStoryLogTag extends Entity2 {
    private Integer userStoryLogVpId;
    private Integer tagId;


    public Integer getUserStoryLogVpId() {
        return userStoryLogVpId;
    }

    public void setUserStoryLogVpId(Integer userStoryLogVpId) {
        this.userStoryLogVpId = userStoryLogVpId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }
}
