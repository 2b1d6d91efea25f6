package app.chart;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

/**
 * A column resized by hand is a change of the chart to save (its width is kept with the diagram);
 * the column selection moving updates the corner's move buttons.
 */
class MatrixColumnListener implements TableColumnModelListener {

    final ChartDiagramPanel host;

    MatrixColumnListener(ChartDiagramPanel host) {
        this.host = host;
    }

    public void columnMarginChanged(ChangeEvent e) {
        if (Boolean.TRUE.equals(host.ready) && host.chartTable.getTableHeader() != null
                && host.chartTable.getTableHeader().getResizingColumn() != null) {
            host.dirty = true;
        }
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && host.cornerButtons != null) {
            host.cornerButtons.updateButtons();
        }
    }

    public void columnAdded(TableColumnModelEvent e) {
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnMoved(TableColumnModelEvent e) {
    }
}
