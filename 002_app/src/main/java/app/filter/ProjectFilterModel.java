package app.filter;

import app.project.Project;

/**
 * What the rows a grid finds in one project are shown under: the project's (base) name, the form
 * its rows belong to.
 */
public class ProjectFilterModel {

    private final String formName;

    public ProjectFilterModel(Project project) {
        this.formName = project.getBaseName();
    }

    public String getFormName() {
        return formName;
    }
}
