package app.workspace;

/** An entry of the projects browser: a folder or a project. */
public interface BrowserItem {
    String getName();
}
