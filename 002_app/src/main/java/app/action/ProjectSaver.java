package app.action;

import java.io.File;
import java.io.IOException;

import app.project.Project;
import app.storage.Database;

/**
 * Writes a project's user-story data to a new file, to be copied over the project's data file; a
 * file that already holds data (the team server's, exported) keeps it. False, logged, when the
 * data cannot be written.
 */
public final class ProjectSaver {
    private ProjectSaver() {
    }

    public static boolean save(Project project, File projectFile, File newFile) {
        Database db = project.getUxProject();
        try {
            if (db != null) {
                db.exportTo(newFile);
            } else if (projectFile.exists() && !newFile.exists()) {
                java.nio.file.Files.copy(projectFile.toPath(), newFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException e) {
            app.util.Logger2.error(e);
            return false;
        }
    }
}
