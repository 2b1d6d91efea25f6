/*
 * Forwards a click on a folder row's toggle to ItemMouseListener.expand, the shared show-or-hide
 * routine.
 */
package app.projects;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import app.project.FolderNode;

/** A click on a folder row's toggle shows or hides its children. */
class LabelMouseListener extends MouseAdapter {
    final ProjectsPanel panel;
    final BrowserManager item;
    final FolderNode folder;

    LabelMouseListener(ProjectsPanel panel, BrowserManager item, FolderNode folder) {
        this.panel = panel;
        this.item = item;
        this.folder = folder;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // expand does nothing when the requested state equals the current one, so passing the
        // flipped value makes each click change it.
        ItemMouseListener.expand(panel, item, folder, !((ExpandableItemPanel) item).isExpanded());
    }
}
