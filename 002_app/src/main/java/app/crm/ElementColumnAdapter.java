package app.crm;

/**
 * Column axis of an element matrix: its table's columns, the row elements (MatrixTableModel's row
 * axis). Moves go through its matrix model, and collapseAll only stores
 * state.
 */
class ElementColumnAdapter extends ColumnSelectionBase {

    private final ElementNames model;

    public ElementColumnAdapter(ElementNames n) {
        super(n.getTable());
        model = n;
    }

    public ProxyNode getNode(int i) {
        return model.getModel().getRowAxisItem(i);
    }

    public ProxyNode findNode(String id) {
        return model.getModel().findRowItem(id);
    }

    public void swapNodes(int from, int to) {
        model.getModel().moveRowsInView(from, to, model.getTable());
    }

    public void collapseAll() {
        model.storeState();
    }
}
// END: ElementColumnAdapter
