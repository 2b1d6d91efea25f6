/*
 * A click on a tile, a row or a component inside one selects the enclosing item's model and
 * repaints the panel. A double click on a project model opens that project's path through the
 * panel's host.
 */
package app.projects;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import app.project.ProjectItem;

/** A project's tile or row: a click selects it, a double click opens the project. */
class ProjectMouseListener extends MouseAdapter {
    final ProjectsPanel panel;

    ProjectMouseListener(ProjectsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Component c = (Component) e.getSource();
        // The source may be a child of the tile, so the nearest BrowserManager ancestor is looked
        // up; a click outside any gives null and is ignored.
        BrowserManager item = c instanceof BrowserManager b ? b
                : (BrowserManager) SwingUtilities.getAncestorOfClass(BrowserManager.class, c);
        if (item == null)
            return;
        panel.selection.setSelected(item.getModel());
        panel.repaint();
        if (e.getClickCount() == 2 && item.getModel() instanceof ProjectModel pm) {
            // The latest project is preferred, falling back to the model's project when none is
            // set.
            ProjectItem p = pm.getLatestProject() != null ? pm.getLatestProject() : pm.getProject();
            panel.host.openProject(new File(p.getPath()));
        }
    }
}
