package app.project;

/** The kind of team server a project works with. */
public enum ProjectEvent {
    Scrum, Legacy;

    public static String describe(ProjectEvent kind) {
        return kind == null ? "none" : kind.name();
    }
}
