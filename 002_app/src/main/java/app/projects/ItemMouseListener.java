package app.projects;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JPanel;

import app.project.FolderNode;

/** A folder's tile or row: a click selects it; a double click opens the tile or expands the row. */
class ItemMouseListener extends MouseAdapter {
    final ProjectsPanel panel;
    final BrowserManager item;
    final FolderNode folder;

    ItemMouseListener(ProjectsPanel panel, BrowserManager item, FolderNode folder) {
        this.panel = panel;
        this.item = item;
        this.folder = folder;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.selection.setSelected(item.getModel());
        item.requestFocusInWindow();
        panel.repaint();
        if (e.getClickCount() == 2)
            if (item instanceof ExpandableItemPanel row)
                expand(panel, row, folder, !row.isExpanded());
            else
                panel.openFolder(folder);
    }

    /** Shows a folder's children below its row in the list, or takes them away. */
    static void expand(ProjectsPanel panel, BrowserManager item, FolderNode folder, boolean expand) {
        if (!(item instanceof ExpandableItemPanel row) || row.isExpanded() == expand)
            return;
        if (expand) {
            panel.itemPanels = new HashMap<String, BrowserManager>();
            panel.populateItems(new JPanel(), folder, panel.host.getProjectService().getChildren(folder));
            panel.itemPanels = null;
        } else {
            panel.removeFolderItems(folder);
            row.setExpanded(false);
        }
        panel.revalidate();
        panel.repaint();
    }
}
