package app.model;

/** Names a use case statement of the user-story database (by its VpId), to be shown in its tab. */
public final class UseCaseStatementTag {

    private final Integer statementVpId;

    public UseCaseStatementTag(Integer statementVpId) {
        this.statementVpId = statementVpId;
    }

    public Integer getStatementVpId() {
        return statementVpId;
    }
}
