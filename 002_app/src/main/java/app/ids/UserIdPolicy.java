package app.ids;

import app.project.Project;
import app.workitem.transit.ModelElement2;

/**
 * Whether the user ID of an element may be typed into a grid: for an element of the project
 * that the user may modify.
 */
public final class UserIdPolicy {

    private static final UserIdPolicy INSTANCE = new UserIdPolicy();

    private UserIdPolicy() {
    }

    public static UserIdPolicy getInstance() {
        return INSTANCE;
    }

    public boolean allows(Project project, ModelElement2 element) {
        return element != null && element.canModify() && project.getProjectModel().containsElement(element);
    }
}
