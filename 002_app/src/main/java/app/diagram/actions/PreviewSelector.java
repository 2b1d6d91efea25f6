package app.diagram.actions;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import javax.swing.JPanel;
import javax.swing.Scrollable;

import app.diagram.Diagram;

/**
 * The tiles of a panel's previews, side by side and wrapping: one selected ("selectedItem" is told
 * when it changes), the ones not matching the filter text hidden, their thumbnails drawn on the
 * panel's background thread.
 */
public class PreviewSelector extends JPanel implements Scrollable {

    private final DiagramPanelBase panel;
    private final ExecutorService service;
    ProjectBrowserModel[] items;
    private PreviewItem selectedItem;
    private String filter = "";

    public PreviewSelector(DiagramPanelBase panel, ExecutorService service) {
        super(new FlowLayout(FlowLayout.LEFT, 8, 8));
        this.panel = panel;
        this.service = service;
    }

    /** Shows a tile per diagram, keeping the selection where its diagram is still among them. */
    public void setItems(Diagram[] diagrams) {
        Diagram selected = selectedItem instanceof DiagramPreviewItem ? ((DiagramPreviewItem) selectedItem).getDiagram() : null;
        removeAll();
        items = new ProjectBrowserModel[diagrams.length];
        PreviewItem keep = null;
        for (int i = 0; i < diagrams.length; i++) {
            DiagramPreviewItem item = new DiagramPreviewItem(this, diagrams[i]);
            item.setPreferredSize(new Dimension(ProjectBrowserModel.THUMB_WIDTH + 12, ProjectBrowserModel.THUMB_HEIGHT + 48));
            item.setVisible(item.matches(filter));
            items[i] = item;
            add(item);
            if (diagrams[i] == selected) {
                keep = item;
            }
            try {
                service.submit(item::loadThumbnail);
            } catch (RejectedExecutionException closed) {
                item.loadThumbnail();
            }
        }
        selectedItem = null;
        setSelectedItem(keep);
        revalidate();
        repaint();
        firePropertyChange("items", null, items);
    }

    /** Reads the panel's diagrams again. */
    public void reload() {
        setItems(panel.getContext().getRecentDiagrams());
    }

    /** Hides the tiles whose name does not hold the text; a hidden selected tile is no longer selected. */
    public void setFilter(String text) {
        filter = text != null ? text : "";
        if (items != null) {
            for (ProjectBrowserModel item : items) {
                item.setVisible(item.matches(filter));
            }
        }
        if (selectedItem != null && !selectedItem.isVisible()) {
            setSelectedItem(null);
        }
        revalidate();
        repaint();
    }

    public boolean hasSelection() {
        return selectedItem != null;
    }

    public PreviewItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(PreviewItem item) {
        PreviewItem old = selectedItem;
        if (old != item) {
            selectedItem = item;
            if (old != null) {
                old.repaint();
            }
            if (item != null) {
                item.repaint();
                scrollRectToVisible(item.getBounds());
            }
            firePropertyChange("selectedItem", old, item);
        }
    }

    /** The tile of the diagram, or null. */
    PreviewItem itemOf(Diagram diagram) {
        if (items != null) {
            for (ProjectBrowserModel item : items) {
                if (item instanceof DiagramPreviewItem && ((DiagramPreviewItem) item).getDiagram() == diagram) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Opens what the selected tile stands for (a double click or Enter on it). */
    void fireOpen() {
        panel.openSelection();
    }

    /** Wraps the tiles at the width of the pane showing them. */
    @Override
    public Dimension getPreferredSize() {
        int width = getParent() != null && getParent().getWidth() > 0 ? getParent().getWidth() : 400;
        int x = 8, y = 8, row = 0;
        for (java.awt.Component c : getComponents()) {
            if (!c.isVisible()) {
                continue;
            }
            Dimension d = c.getPreferredSize();
            if (x + d.width + 8 > width && x > 8) {
                x = 8;
                y += row + 8;
                row = 0;
            }
            x += d.width + 8;
            row = Math.max(row, d.height);
        }
        return new Dimension(width, y + row + 8);
    }

    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    public int getScrollableUnitIncrement(java.awt.Rectangle visible, int orientation, int direction) {
        return 16;
    }

    public int getScrollableBlockIncrement(java.awt.Rectangle visible, int orientation, int direction) {
        return visible.height;
    }

    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return false;
    }
}
