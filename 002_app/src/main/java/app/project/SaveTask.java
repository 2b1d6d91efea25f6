package app.project;

import java.io.File;

/** Writes a project to a file, and finishes up once the file is written. */
public interface SaveTask {
    boolean save(File file, ExportOptions options) throws Exception;

    void afterSave(File file);
}
