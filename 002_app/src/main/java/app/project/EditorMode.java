package app.project;

/** The editing mode a project is shown in. */
public enum EditorMode {
    Edit, View
}
