package app.storage;

/**
 * A user story of the local user-story database (a row of UxUserStory, as {@link ChildListDao}
 * reads it), with the use case it belongs to.
 */
public class UserStory extends ChildItem {

    /** The VpId of its use case; none for a story of no use case. */
    public Integer getUseCaseId() {
        return getUseCaseVpId();
    }

    @Override
    public String toString() {
        return getName() != null ? getName() : "";
    }
}
