package app.approval;

/**
 * The state of a deliverable's approval requests, kept on its approval lane by name.
 */
public enum ApprovalState {
    /** No request may be made or answered. */
    ALL_DISABLED
}
