package app.crm;

import app.workitem.transit.MetaModelProxy;

/**
 * Row axis of an element matrix. The header table is passed so that restored heights apply to both
 * tables. collapseAll only stores state.
 */
class ElementRowAdapter extends RowSelectionBase {

    private final ElementNames model;

    public ElementRowAdapter(ElementNames n) {
        super(n.getMatrixTable(),
                n.getHeaderTable());
        model = n;
    }

    @Override
    protected MetaModelProxy[] getRowItems() {
        return model.getMatrixModel().getRowElements();
    }

    public ProxyNode getNode(int i) {
        return model.getMatrixModel().getRowNode(i);
    }

    public ProxyNode findNode(String id) {
        return model.getMatrixModel().findRowNode(id);
    }

    public void swapNodes(int from, int to) {
        model.getMatrixModel().moveRow(from, to);
    }

    public void collapseAll() {
        model.storeState();
    }
}
// END: ElementRowAdapter
