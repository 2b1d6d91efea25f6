package app.ui;

/** Why a page of a specification is being left: its changes applied (OK) or dropped (Cancel). */
public enum LeaveRequest {
    OK,
    CANCEL
}
