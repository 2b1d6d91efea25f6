package app.load;

import java.util.ArrayList;
import java.util.List;

import app.box.Dialogs;
import app.project.OpenOptions;
import app.project.Project;
import app.util.Logger2;
import app.workitem.transit.Environment;

/** Collects the problems of one project opening, and shows them to the user at the end. */
public class LoadTracker {
    private final Project project;
    private final OpenOptions openOptions;
    private final List<String> errors = new ArrayList<>();
    private LoadCallback callback;

    public LoadTracker(Project project, OpenOptions openOptions) {
        this.project = project;
        this.openOptions = openOptions;
    }

    public OpenOptions getOpenOptions() {
        return openOptions;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void addError(String message) {
        errors.add(message);
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    /** Logs each problem; with a user there to answer (a screen, not a batch), shows them together. */
    public void showErrors() {
        StringBuilder text = new StringBuilder();
        for (String e : errors) {
            Logger2.error(e);
            text.append(e).append('\n');
        }
        if (Environment.isInteractive()) {
            Dialogs.showError(null, text.toString());
        }
    }

    public Project getProject() {
        return project;
    }
}
