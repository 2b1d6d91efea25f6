/*
 * Listens for branch changes on item models and refreshes every tile or row the panel shows for
 * the changed model, in both the main view and the recent list.
 */
package app.projects;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** A project's branch changed: its tiles and rows show it again. */
class BranchListener implements PropertyChangeListener {
    final ProjectsPanel panel;

    BranchListener(ProjectsPanel panel) {
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent e) {
        if (e.getSource() instanceof ItemModel m)
            for (boolean inRecent : new boolean[] {false, true}) {
                // A null result means the panel shows no panel for that model in that list.
                BrowserManager[] items = panel.findItemPanels(m, inRecent);
                if (items != null)
                    for (BrowserManager item : items)
                        item.refresh();
            }
    }
}
