/*
 * Bound to the Enter key of a folder's tile: it opens that folder in the projects panel, using the
 * panel and folder it was made with.
 */
package app.projects;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.project.FolderNode;

/** Enter on a folder's tile opens the folder. */
class EnterKeyAction implements ActionListener {
    final ProjectsPanel panel;
    final FolderNode folder;

    EnterKeyAction(ProjectsPanel panel, FolderNode folder) {
        this.panel = panel;
        this.folder = folder;
    }

    public void actionPerformed(ActionEvent e) {
        panel.openFolder(folder);
    }
}
