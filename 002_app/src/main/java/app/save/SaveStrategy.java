package app.save;

import java.io.File;

import app.project.ExportOptions;
import app.project.Project;

/** Saves a project to a given file. */
public interface SaveStrategy {
    boolean save(Project project, File file, ExportOptions options, boolean quiet, boolean addDiagramRecord, SaveOptions saveOptions);
}
