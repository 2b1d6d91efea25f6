package app.table;

import javax.swing.table.AbstractTableModel;

import app.crm.ProxyNode;

/**
 * The row header of a matrix: one row per visible node of the axis shown down the side, in the
 * matrix's row order. The matrix model tells it whenever that axis changes.
 */
public class AxisListener extends AbstractTableModel {

    private ProxyNode[] nodes = new ProxyNode[0];

    /** The axis now shows these nodes. */
    public void nodesChanged(ProxyNode[] roots) {
        this.nodes = roots == null ? new ProxyNode[0] : roots;
        fireTableDataChanged();
    }

    public int getRowCount() {
        return nodes.length;
    }

    public int getColumnCount() {
        return 1;
    }

    /** The nodes, so a row header renderer for ProxyNode shows them. */
    @Override
    public Class<?> getColumnClass(int column) {
        return ProxyNode.class;
    }

    public Object getValueAt(int row, int column) {
        return nodes[row];
    }
}
