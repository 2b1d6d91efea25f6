package app.selection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import app.command.CommandGroup;
import app.filter.GridPanel;
import app.filter.ObjectTableModel;
import app.history.UndoAction;
import app.workitem.transit.ModelElement2;

/**
 * The selection of a grid panel. While the panel is active (shown and in use) each change the
 * panel records starts with the rows selected then, and an undo or redo of the change selects
 * those rows again (by their elements, wherever the rows have moved); activating the panel
 * publishes its selection again.
 */
public class SelectionManager implements SelectionHandler<GridPanel> {
    private final GridPanel owner;
    private GridPanel active;

    public SelectionManager(GridPanel owner) {
        this.owner = owner;
    }

    // ---- the workbench's selection: the wireframe views registered per catalog, and what is selected

    private static final SelectionManager INSTANCE = new SelectionManager(null);
    private final java.util.Map<app.diagram.Catalog, SelectionTarget> targets = new java.util.HashMap<>();
    private Object selectedData;
    private Object selectedObject;

    /** The workbench's selection. */
    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    /** A new view of the wireframe, not yet registered. */
    public SelectionTarget createView(app.diagram.Catalog catalog) {
        return new app.ixrerix.DiagramView(catalog);
    }

    /** The target becomes the catalog's registered view. */
    public void register(app.diagram.Catalog catalog, SelectionTarget target) {
        targets.put(catalog, target);
    }

    /** The catalog's registered view; null for none. */
    public SelectionTarget getTarget(app.diagram.Catalog catalog) {
        return targets.get(catalog);
    }

    /** The target is no longer the view of its catalog. */
    public void release(SelectionTarget target) {
        targets.values().remove(target);
    }

    /** The selected view (data) and the object that edits its selection. */
    public void setSelection(Object data, Object object) {
        this.selectedData = data;
        this.selectedObject = object;
    }

    public Object getSelectedData() {
        return selectedData;
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    public void activate(GridPanel panel) {
        this.active = panel;
        panel.updateSelection();
    }

    /** Whether the owner panel is active. */
    public boolean isActive() {
        return active == owner;
    }

    public void deactivate() {
        this.active = null;
    }

    public void release(GridPanel panel) {
        if (this.active == panel) {
            this.active = null;
        }
    }

    public CommandGroup newGroup() {
        CommandGroup group = new CommandGroup();
        if (isActive() && owner.getTable() != null) {
            group.add(new SelectedRows(owner));
        }
        return group;
    }

    /** The ids of the elements of the selected rows; swapping selects the kept rows and keeps the current ones. */
    static final class SelectedRows extends UndoAction {
        private final GridPanel panel;
        private List<String> ids;

        SelectedRows(GridPanel panel) {
            this.panel = panel;
            this.ids = selectedIds(panel);
        }

        @Override
        public void swap() {
            List<String> current = selectedIds(panel);
            JTable table = panel.getTable();
            ObjectTableModel model = panel.getTableModel();
            table.clearSelection();
            for (int row = 0; row < model.getRowCount(); row++) {
                ModelElement2 element = model.getRow(row).getElement();
                if (element != null && ids.contains(element.getId())) {
                    table.getSelectionModel().addSelectionInterval(row, row);
                }
            }
            ids = current;
        }

        private static List<String> selectedIds(GridPanel panel) {
            List<String> result = new ArrayList<String>();
            JTable table = panel.getTable();
            for (int row : table.getSelectedRows()) {
                // a row whose element is gone (its creation undone) is no longer selectable
                ModelElement2 element = panel.getTableModel().getRow(row).getElement();
                if (element != null) {
                    result.add(element.getId());
                }
            }
            return result;
        }
    }
}
