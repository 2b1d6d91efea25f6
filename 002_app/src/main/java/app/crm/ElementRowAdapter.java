package app.crm;

import app.workitem.transit.MetaModelProxy;

/**
 * Row axis of an element matrix: its table's rows, the column elements (MatrixTableModel's column
 * axis). The header table is passed so that restored heights apply to both
 * tables. collapseAll only stores state.
 */
class ElementRowAdapter extends RowSelectionBase {

    private final ElementNames model;

    public ElementRowAdapter(ElementNames n) {
        super(n.getTable(),
                n.getRowTable());
        model = n;
    }

    @Override
    protected MetaModelProxy[] getRowItems() {
        return model.getModel().getColumnElements();
    }

    public ProxyNode getNode(int i) {
        return model.getModel().getColumnAxisItem(i);
    }

    public ProxyNode findNode(String id) {
        return model.getModel().findColumnItem(id);
    }

    public void swapNodes(int from, int to) {
        model.getModel().moveRows(from, to);
    }

    public void collapseAll() {
        model.storeState();
    }
}
// END: ElementRowAdapter
