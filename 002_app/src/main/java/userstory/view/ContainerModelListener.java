/*
 * Forwards project events to the container. A project change re-runs the current panel's onShow.
 * Closing or opening a project both go through showOfflineState. A change of the uxOnlineMode
 * property recomputes which card is shown.
 */
package userstory.view;

import java.beans.PropertyChangeEvent;

import app.project.Project;
import app.project.ProjectAdapter;

class ContainerModelListener
extends ProjectAdapter {
    final UserStoryContainerPanel container;

    ContainerModelListener(UserStoryContainerPanel container) {
        this.container = container;
    }

    @Override
    public void projectChanged(Project project) {
        ElementView panel = this.container.currentPanel;
        if (panel != null) {
            panel.onShow();
        }
    }

    @Override
    public void beforeClose(Project project) {
        // showOfflineState acts only once until onAttach clears its flag, so repeated close and
        // open events do not reload the blank page again.
        this.container.showOfflineState();
    }

    @Override
    public void afterOpen(Project project) {
        this.container.showOfflineState();
    }

    @Override
    public void propertyChange(PropertyChangeEvent p) {
        if ("uxOnlineMode".equals(p.getPropertyName())) {
            this.container.updateCardForMode();
        }
    }
}
