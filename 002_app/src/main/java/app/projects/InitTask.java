package app.projects;

import java.awt.Rectangle;

/** After the panel is built: scrolled to its top, the search field focused. */
class InitTask implements Runnable {
    final ProjectsPanel panel;
    final MainWindow host;

    InitTask(ProjectsPanel panel, MainWindow host) {
        this.panel = panel;
        this.host = host;
    }

    public void run() {
        panel.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
        host.searchField.requestFocusInWindow();
    }
}
