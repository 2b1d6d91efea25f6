package app.bridge;

import app.project.Project;

/** Told when the workbench shows another project and when it closes the one it shows. */
public interface ProjectListener {

    void projectOpened(Project project);

    void projectClosed(Project project);
}
