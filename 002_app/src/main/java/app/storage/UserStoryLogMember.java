/*
 * Holds one row naming a member of a log entry: it points to the entry by its VpId and keeps the
 * member both as an id and as a name.
 */
package app.storage;

/** A member a user-story log entry names (a row of UxUserStoryLogMember). */
public class UserStoryLogMember extends Entity2 {
    /**
     * Refers to the log entry's VpId, not to its Id.
     */
    private Integer userStoryLogVpId;
    private Integer memberId;
    private String memberName;


    public Integer getUserStoryLogVpId() {
        return userStoryLogVpId;
    }

    public void setUserStoryLogVpId(Integer userStoryLogVpId) {
        this.userStoryLogVpId = userStoryLogVpId;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
