package app.quality;

import app.project.Project;

/**
 * Checks a project's model in the background. It can be suspended and resumed; a refresh asks for
 * a new check; stopping it ends it for good.
 */
public class QualityChecker {
    private final Project project;
    private boolean enabled = true;
    private boolean stopped;
    private int checkCount;

    public QualityChecker(Project project) {
        this.project = project;
    }

    public Project getProject() {
        return project;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled && !stopped;
    }

    /** Asks for a new check; it counts only while the checker runs. */
    public void refresh() {
        if (isEnabled()) {
            checkCount++;
        }
    }

    /** Ends the checks; a forced stop also forgets the pending ones. */
    public void stop(boolean force) {
        stopped = true;
        if (force) {
            checkCount = 0;
        }
    }
}
