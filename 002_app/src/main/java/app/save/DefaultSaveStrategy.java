package app.save;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;

import app.config.AppPaths;
import app.project.ExportOptions;
import app.project.Project;
import app.project.ProjectSaveTask;
import app.util.Logger2;

/** Saves a project as a project file, as a copy or under its new name, and keeps working copies. */
public class DefaultSaveStrategy implements SaveStrategy {

    /** Writes the project to the file; unless the original is kept, the file becomes the project's. */
    public boolean save(Project project, File file, ExportOptions options, boolean quiet, boolean addDiagramRecord, SaveOptions saveOptions) {
        ProjectSaveTask task = new ProjectSaveTask(project, true);
        try {
            if (!task.save(file, options)) {
                return false;
            }
        } catch (Exception e) {
            Logger2.error(e);
            options.addMessage("Cannot save the project to " + file.getPath() + ": " + e.getMessage());
            return false;
        }
        if (saveOptions == null || !saveOptions.isKeepOriginal()) {
            project.setFile(file);
            task.afterSave(file);
        }
        return true;
    }

    /** Writes a working copy of the project, by default to the auto-save file in the settings folder. */
    public boolean saveWorkingCopy(Project project, File file, ExportOptions options, boolean quiet) {
        File target = (file != null) ? file : new File(AppPaths.getSettingsDirectory(), Project.AUTO_SAVE_PROJECT_FILE);
        try {
            return new ProjectSaveTask(project, true).save(target, options != null ? options : new ExportOptions());
        } catch (Exception e) {
            Logger2.error(e);
            return false;
        }
    }

    /**
     * The bytes of a project archive holding the diagram: the project's model, in which the diagram
     * and its elements are kept. Null when it cannot be written.
     */
    public byte[] save(Project project, Diagram diagram, DiagramElement2[] elements, ExportOptions options, Object target) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new ProjectSaveTask(project, true).write(out);
            return out.toByteArray();
        } catch (IOException e) {
            Logger2.error(e);
            return null;
        }
    }
}
