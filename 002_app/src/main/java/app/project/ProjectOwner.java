package app.project;

/**
 * The owner of a project: the frame or context that shows it and that the project is handed back
 * to by {@link Project#getOwner()}.
 */
public interface ProjectOwner {
}
