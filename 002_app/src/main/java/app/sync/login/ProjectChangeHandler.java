package app.sync.login;

import java.beans.PropertyChangeEvent;

import app.project.Project;
import app.project.ProjectAdapter;

/**
 * Follows the UeXceler window's project: opened or changed, its panels load again; its online mode
 * changing updates the window to the connection, its user-story version the pane shown.
 */
class ProjectChangeHandler extends ProjectAdapter {

    final UeXcelerFrame frame;

    ProjectChangeHandler(UeXcelerFrame frame) {
        this.frame = frame;
    }

    @Override
    public void afterOpen(Project project) {
        frame.refreshListeners();
        frame.updateConnectionState();
    }

    @Override
    public void projectChanged(Project project) {
        frame.refreshListeners();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("uxOnlineMode".equals(evt.getPropertyName())) {
            frame.updateConnectionState();
        } else if ("uxVersionForActionManager".equals(evt.getPropertyName())) {
            frame.showActivePane();
        }
    }
}
