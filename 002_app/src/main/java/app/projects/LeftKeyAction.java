/*
 * Collapses a folder row through ItemMouseListener.expand, the same routine the row's clicks use.
 */
package app.projects;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.project.FolderNode;

/** Left on a folder row hides its children. */
class LeftKeyAction implements ActionListener {
    final ProjectsPanel panel;
    final BrowserManager item;
    final FolderNode folder;

    LeftKeyAction(ProjectsPanel panel, BrowserManager item, FolderNode folder) {
        this.panel = panel;
        this.item = item;
        this.folder = folder;
    }

    public void actionPerformed(ActionEvent e) {
        // Passing false only collapses: expand returns unchanged for a row already collapsed or
        // not an ExpandableItemPanel.
        ItemMouseListener.expand(panel, item, folder, false);
    }
}
