package app.revision;

import java.io.File;

import app.workspace.Workspace;

/** The folders of attached files: a project's own folder in the workspace, and typed paths resolved. */
public class FileLocations {

    /** The folder the project's attached files are kept in ("files/ID" in the workspace); null without an id. */
    public String resolveRoot(String projectId) {
        return projectId == null || projectId.isEmpty() ? null
            : new File(new File(Workspace.getInstance().getDirectory(), "files"), projectId).getAbsolutePath();
    }

    /** A typed path as an absolute one: "~" is the user's home, a relative path is taken in the workspace. */
    public String resolve(String path) {
        if (path == null || path.trim().isEmpty()) {
            return null;
        }
        String p = path.trim();
        if (p.equals("~") || p.startsWith("~/") || p.startsWith("~" + File.separator)) {
            p = System.getProperty("user.home") + p.substring(1);
        }
        File file = new File(p);
        return (file.isAbsolute() ? file : new File(Workspace.getInstance().getDirectory(), p)).getAbsolutePath();
    }
}
