package app.format;

import app.project.Project;
import app.workitem.transit.MetaModelProxy;

/** Formats the names of a project's elements; it can be suspended while a model is merged. */
public class ModelNameFormatter {
    private Project project;
    private boolean suspended;

    public ModelNameFormatter(Project project) {
        this.project = project;
    }

    /** The element's full name, which the nickname is shown beside. */
    public static String format(MetaModelProxy element) {
        return element.getName();
    }

    /** The element's name. */
    public static String format(app.workitem.transit.ModelElement2 element) {
        return element.getName();
    }

    public Project getProject() {
        return project;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void dispose() {
        project = null;
    }
}
