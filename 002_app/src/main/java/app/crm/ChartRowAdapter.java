/*
 * Adapts a chart diagram's table rows to the row-selection logic. Nodes and row elements come from
 * the chart's table model, and the row header table is passed so that restored heights reach both
 * tables. Moves go through the model, and collapseAll only saves the chart.
 */
package app.crm;

import app.chart.ChartDiagramPanel;
import app.workitem.transit.MetaModelProxy;

class ChartRowAdapter extends RowSelectionBase {

    private final ChartDiagramPanel model;

    public ChartRowAdapter(ChartDiagramPanel n) {
        super(n.getChartTable(),
                n.getRowHeaderTable());
        model = n;
    }

    @Override
    protected MetaModelProxy[] getRowItems() {
        return model.getTableModel().getRowElements();
    }

    public ProxyNode getNode(int i) {
        return model.getTableModel().getRowEntry(i);
    }

    public ProxyNode findNode(String id) {
        return model.getTableModel().findRowEntry(id);
    }

    public void swapNodes(int from, int to) {
        model.getTableModel().moveRow(from, to);
    }

    public void collapseAll() {
        model.save();
    }
}
// END: ChartRowAdapter
