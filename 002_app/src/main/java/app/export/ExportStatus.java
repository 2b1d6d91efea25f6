package app.export;

/** How an export of a project's user-story data from the team server ended. */
public enum ExportStatus {
    Exported,
    Failed
}
