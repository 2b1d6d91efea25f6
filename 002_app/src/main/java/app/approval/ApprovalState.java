package app.approval;

/** Which approval actions a request offers; a locked document offers none. */
public enum ApprovalState {
    ALL_DISABLED
}
