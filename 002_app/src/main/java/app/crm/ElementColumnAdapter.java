package app.crm;

/**
 * Column axis of an element matrix. Moves go through its matrix model, and collapseAll only stores
 * state.
 */
class ElementColumnAdapter extends ColumnSelectionBase {

    private final ElementNames model;

    public ElementColumnAdapter(ElementNames n) {
        super(n.getMatrixTable());
        model = n;
    }

    public ProxyNode getNode(int i) {
        return model.getMatrixModel().getColumnNode(i);
    }

    public ProxyNode findNode(String id) {
        return model.getMatrixModel().findColumnNode(id);
    }

    public void swapNodes(int from, int to) {
        model.getMatrixModel().moveColumn(from, to, model.getMatrixTable());
    }

    public void collapseAll() {
        model.storeState();
    }
}
// END: ElementColumnAdapter
