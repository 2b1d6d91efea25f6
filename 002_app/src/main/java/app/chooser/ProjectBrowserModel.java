package app.chooser;

import java.io.File;

import app.project.Project;
import app.service.ProjectService;

/**
 * The projects browser of the main window as the project life cycle moves it: a team-work project
 * opened and not yet linked to its copy on the server is linked (TeamSession.map) and marked open in
 * the browser; a project starting to load takes the link and the mark away again.
 */
final class ProjectBrowserModel {

    /** The browser the last reopened project is marked open in; null when none is. */
    private static ProjectService marked;

    private ProjectBrowserModel() {
    }

    static synchronized void reset() {
        app.revision.RevisionServiceLocator.getInstance().getSession().unmapAll();
        if (marked != null) {
            marked.setOpenPath(null);
            marked = null;
        }
    }

    static void reopen(ProjectContext controller) {
        Project project = controller.project;
        controller.serverManager.map(project);
        File file = project.getProjectFile();
        ProjectService browser = controller.getMainWindow().getProjectService();
        browser.setOpenPath(file == null ? null : file.getPath());
        synchronized (ProjectBrowserModel.class) {
            marked = browser;
        }
    }
}
