/*
 * One category row of the explorer view: it wraps an EntryPanel as its view, and a RowDescriptor
 * decides which file entries and model elements belong to it. Layout, selection and lookup
 * questions go up to the RowHost, which is the CategoryView, while item and element changes go
 * down into the panel. The row label is rebuilt from the descriptor label and the panel's entry
 * count.
 */
package app.explorer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import app.project.Project;
import app.workitem.transit.ModelItem;
import app.items.ListItem;
import app.lookup.FileHit;
import app.view.ViewRow;

public class CategoryRow extends ViewRow implements EntryPanelHost {
    private final RowDescriptor descriptor;
    private final RowHost host;

    @Override
    public void refresh() {
        panel().updateEntries();
    }

    public CategoryRow(RowDescriptor descriptor, RowHost host) {
        super(new EntryPanel());
        this.descriptor = descriptor;
        this.host = host;
        // Registers this row with the panel so the panel can call back into it for selection,
        // label refresh and the project.
        panel().setLayoutHost(this);
    }

    private EntryPanel panel() {
        return (EntryPanel) getView();
    }

    public void applyItems(FileEntry[] items) {
        // Only the entries the descriptor keeps are added, so every row filters its own category
        // out of the same full array.
        panel().addEntries(descriptor.filterItems(items));
    }

    public int getRowIndex(JComponent component) {
        return host.xOffsetFor(component);
    }

    public int positionFor(JComponent component) {
        return panel().getMaxWidth(component);
    }

    public int getAvailableWidth() {
        return host.getContentWidth();
    }

    public int getRowWidth() {
        return panel().getMaxRowWidth();
    }

    public Integer getFirstValue() {
        return panel().getFirstEntryKey();
    }

    public void collectReferences(ArrayList<ListItem> list) {
        panel().collectDocuments(list);
    }

    public boolean containsElement(ModelItem element) {
        // Returns false without touching the panel when the descriptor rejects the element; false
        // also lets CategoryView offer the element to the next row.
        return descriptor.acceptsElement(element) ? panel().addFor(element) : false;
    }

    public FileEntry findFileEntry(ModelItem element) {
        return host.itemFor(element);
    }

    public boolean matchesElement(ModelItem element) {
        // Only the panel decides; the descriptor is not consulted for removals.
        return panel().removeFor(element);
    }

    public boolean applyFilter(List<FileHit> list) {
        return panel().scrollToFirstMatch(list);
    }

    @Override
    public void refreshPanel() {
        setLabel(buildLabel());
    }

    /**
     * With a descriptor label of Audio and three entries in the panel, the result is "Audio (3)".
     */
    private String buildLabel() {
        StringBuilder builder = new StringBuilder();
        builder.append(descriptor.getLabel());
        builder.append(" (");
        builder.append(panel().getCount());
        builder.append(")");
        return builder.toString();
    }

    @Override
    public void selectEntry(FilePanel panel) {
        host.select(panel);
    }

    @Override
    public void deselectEntry(FilePanel panel) {
        host.deselect(panel);
    }

    @Override
    public Project getPopupMenu() {
        return host.getDataSource();
    }
}
