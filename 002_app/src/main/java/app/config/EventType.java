package app.config;

/** The changes of the workbench's views that its history records. */
public enum EventType {
    VIEW_OPENED,
    VIEW_CLOSED,
    VIEW_CHANGED
}
