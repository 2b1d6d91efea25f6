/*
 * Adapts a chart diagram's table columns to the column-selection logic. Nodes come from the
 * chart's table model by column, moves go through that model with the chart table, and collapseAll
 * only saves the chart.
 */
package app.crm;

import app.chart.ChartDiagramPanel;

class ChartColumnAdapter extends ColumnSelectionBase {

    private final ChartDiagramPanel model;

    public ChartColumnAdapter(ChartDiagramPanel n) {
        super(n.getChartTable());
        model = n;
    }

    public ProxyNode getNode(int i) {
        return model.getTableModel().getColumnEntry(i);
    }

    public ProxyNode findNode(String id) {
        return model.getTableModel().findColumnEntry(id);
    }

    public void swapNodes(int from, int to) {
        model.getTableModel().moveColumn(from, to, model.getChartTable());
    }

    public void collapseAll() { 
        model.save();
    }
}
// END: ChartColumnAdapter
