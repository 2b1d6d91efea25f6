package app.event;

/** The events of the program's history of views: a view closed. */
public enum EventType {
    VIEW_CLOSED
}
