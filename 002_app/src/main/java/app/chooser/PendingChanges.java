package app.chooser;

import app.project.Project;

/** The changes of the project shown not handed on yet: its recorded file history, written to its store by flush. */
class PendingChanges {

    final ProjectContext context;

    PendingChanges(ProjectContext context) {
        this.context = context;
    }

    void flush() {
        Project project = context.getProject();
        if (project != null) {
            project.flushHistory();
        }
    }
}
