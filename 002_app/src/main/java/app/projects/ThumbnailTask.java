/*
 * run calls refreshProjectState on the thread it runs on. It then queues work on the Swing event
 * thread: find the tiles or rows that show the model, in or out of the recent section as inRecent
 * says, and refresh each one.
 */
package app.projects;

import javax.swing.SwingUtilities;

import app.project.ProjectItem;
import app.workspace.ProjectEntry;

/** Works out a project's state flags off the event thread, then shows them on its tiles and rows. */
class ThumbnailTask implements Runnable {
    final ProjectsPanel panel;
    final ProjectItem project;
    final ProjectModel projectModel;
    final ProjectEntry[] projects;
    final ItemModel model;
    final boolean inRecent;

    ThumbnailTask(ProjectsPanel panel, ProjectItem project, ProjectModel projectModel, ProjectEntry[] projects, ItemModel model, boolean inRecent) {
        this.panel = panel;
        this.project = project;
        this.projectModel = projectModel;
        this.projects = projects;
        this.model = model;
        this.inRecent = inRecent;
    }

    public void run() {
        panel.refreshProjectState(project, model, projects);
        // Looking up and refreshing components touches Swing, so that part is queued with
        // invokeLater instead of running on this thread.
        SwingUtilities.invokeLater(() -> {
            BrowserManager[] items = panel.findItemPanels(model, inRecent);
            // A null result means there are no panels to refresh, and it is skipped.
            if (items != null)
                for (BrowserManager item : items)
                    item.refresh();
        });
    }
}
