package app.chart;

import javax.swing.DefaultListModel;

import app.history.UndoAction;
import app.workitem.transit.ModelElement2;

/**
 * Undo of a text item added to or deleted from a chart's columns or rows: undoing takes it out of
 * (or puts it back into) the axis' list at its place, and the matrix is rebuilt; redo turns it
 * again.
 */
class ChartItemEdit extends UndoAction {

    final ChartDiagramPanel host;
    final boolean column;
    final int index;
    final ModelElement2 item;
    private boolean present;

    ChartItemEdit(ChartDiagramPanel host, boolean column, boolean added, int index, ModelElement2 item) {
        this.host = host;
        this.column = column;
        this.index = index;
        this.item = item;
        this.present = added;
    }

    @Override
    public void swap() {
        DefaultListModel list = (DefaultListModel) (column ? host.sidePanel.getColumnList() : host.sidePanel.getRowList())
                .getModel();
        if (present) {
            list.removeElement(item);
        } else if (!list.contains(item)) {
            list.add(Math.max(0, Math.min(index, list.size())), item);
        }
        present = !present;
        host.rebuildTable(false, false, SortPolicy.FollowExisting, null, null);
    }

    @Override
    public String getName() {
        return column ? "Add column item" : "Add row item";
    }
}
