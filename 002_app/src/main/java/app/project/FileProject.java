/*
 * Opens a project file in two steps. The constructor reads the file with FormatDetector to pick a
 * reader, and records an error when the file comes from a newer version or is not recognised;
 * isOpened tells whether a reader was found. finish() then loads the project through that reader,
 * gives the project its file and base name, and refreshes its views. Only when that load succeeds
 * does it run the queued tasks, in the order they were added. Each error is kept here and also
 * passed to the request's tracker when it has one.
 */
package app.project;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.load.LoadOptions;
import app.persist.FormatDetector;
import app.persist.LoadRequest;
import app.persist.ProjectReader;
import app.upgrade.VersionInfo;
import app.util.Logger2;
import app.workitem.transit.OpenTask;

/**
 * One opening of a project file: the file is checked and recognised when this is made, and read
 * into the project by {@link #finish()}, which then runs the tasks added for after the opening.
 */
public class FileProject {
    private final Project project;
    private final File file;
    private final LoadRequest request;
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private ProjectReader reader;
    private boolean newerVersion;
    private boolean opened;
    private boolean successful;

    public FileProject(boolean asynch, Project project, File file, LoadRequest request, LoadOptions options, boolean sysCheck, boolean checkOld) {
        this.project = project;
        this.file = file;
        this.request = request;
        FormatDetector detector = FormatDetector.getInstance();
        try (InputStream in = new FileInputStream(file)) {
            reader = detector.detect(in, project, options);
            newerVersion = detector.isNewerVersion();
        } catch (Exception e) {
            // A read failure leaves reader null and newerVersion false, so it is reported below as
            // not a project file.
            Logger2.error(e);
        }
        if (newerVersion) {
            addError("The project file was written by a newer version: " + file.getPath());
            // Dropping the reader makes isOpened false and turns finish into a no-op for a newer
            // file.
            reader = null;
        } else if (reader == null) {
            addError("Not a project file: " + file.getPath());
        }
        opened = reader != null;
    }

    private void addError(String message) {
        errors.add(message);
        if (request != null && request.getTracker() != null) {
            request.getTracker().addError(message);
        }
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isNewerVersion() {
        return newerVersion;
    }

    public VersionInfo getVersionInfo() {
        return (reader != null) ? reader.getVersionInfo() : null;
    }

    public void addTask(Runnable task) {
        tasks.add(task);
    }

    /** Reads the project from the file, then runs the tasks added for after the opening. */
    public void finish() {
        if (reader == null) {
            return;
        }
        try {
            reader.load(request);
            project.setFile(file);
            // The suffix is stripped regardless of case: "Plan.VPP" becomes "Plan", and other
            // names stay whole.
            project.setBaseName(file.getName().replaceFirst("(?i)\\.vpp$", "")); // its id, as Project.openProject names it
            project.refreshViews(false, false);
            successful = true;
        } catch (Exception e) {
            Logger2.error(e);
            addError("Cannot read the project file " + file.getPath() + ": " + e.getMessage());
            // Returning here skips the queued tasks and leaves isSuccessful false.
            return;
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public boolean isSuccessful() {
        return successful;
    }
}
