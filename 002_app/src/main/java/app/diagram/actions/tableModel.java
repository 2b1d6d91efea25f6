package app.diagram.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows the preview's selection in a recent-diagrams panel: the recent list selects the same
 * diagram, and the panel's Open is on while one is selected.
 */
class tableModel implements PropertyChangeListener {

    final RecentDiagramsPanel panel;

    tableModel(RecentDiagramsPanel panel) {
        this.panel = panel;
    }

    public void propertyChange(PropertyChangeEvent e) {
        Object item = e.getNewValue();
        panel.recentList.select(item instanceof DiagramPreviewItem ? ((DiagramPreviewItem) item).getDiagram() : null);
        panel.selectionChanged();
    }
}
