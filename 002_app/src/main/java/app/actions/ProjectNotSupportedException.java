/*
 * Thrown when the project or the server's support check rejects the project.
 */
package app.actions;

public final class ProjectNotSupportedException extends Exception {
}
