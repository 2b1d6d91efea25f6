package app.sync.login;

import app.project.Project;
import app.project.ProjectEvent;

/**
 * Whether the UeXceler window shows the Use Case Statement tab: the statements are a part of the
 * first user-story version's work, so a Scrum project hides them.
 */
class StatementVisibilityCheck {

    final UeXcelerFrame frame;
    private final Project project;

    StatementVisibilityCheck(UeXcelerFrame frame, Project project) {
        this.frame = frame;
        this.project = project;
    }

    boolean check() {
        return ProjectEvent.Scrum != project.getUxVersion();
    }
}
