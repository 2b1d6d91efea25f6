package app.sync.login;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/** Gives the project's model elements the names that changes of the team server send for their ids. */
class ProjectUpdater {

    private final Project project;

    ProjectUpdater(Project project) {
        this.project = project;
    }

    /** False where the project holds no element of the id. */
    boolean rename(String id, String name) {
        ModelElement2 element = project.getProjectModel().findElement(id);
        if (element == null) {
            return false;
        }
        if (name != null && !name.equals(element.getName())) {
            element.setName(name);
        }
        return true;
    }
}
