/*
 * The ThumbnailWriter that writes to disk: prepareFolder creates the folder and any missing
 * parents, and write replaces the file's bytes.
 */
package app.projects;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.util.Logger2;

/** Caches a thumbnail beside its project file. */
class ThumbnailSaver implements ThumbnailWriter {
    final ProjectsPanel panel;

    ThumbnailSaver(ProjectsPanel panel) {
        this.panel = panel;
    }

    public void prepareFolder(File folder) {
        folder.mkdirs();
    }

    public void write(File file, byte[] thumbnail) {
        try {
            // With no options, Files.write creates or truncates the file. A failure is only
            // logged, not thrown, so the caller carries on.
            Files.write(file.toPath(), thumbnail);
        } catch (IOException e) {
            Logger2.error(e);
        }
    }
}
