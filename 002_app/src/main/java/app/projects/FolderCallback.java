package app.projects;

import app.loading.LoadCallback;
import app.workspace.BrowserItem;

/** The root's items are loaded: the panel paints again. */
class FolderCallback implements LoadCallback<BrowserItem[]> {
    final ProjectsPanel panel;

    FolderCallback(ProjectsPanel panel) {
        this.panel = panel;
    }

    public void loaded(BrowserItem[] items) {
        panel.repaint();
    }
}
