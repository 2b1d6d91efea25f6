package app.grid;

import javax.swing.JTable;

import app.diagram.GridContract;
import app.tabs.ElementTab;
import app.view.View2;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * A cell of a grid that holds an element list: the element of its row and the list property of
 * its column. It gives the tab that edits its list ({@link #createElementTab}); the kinds of cell
 * that list roles, documents or deliverables give their own tabs.
 */
public class GridElement {

    private final MetaModelProxy proxy;
    private final String propertyName;
    private final ElementCollectionProperty property;

    /** The cell of the property, on the property's owner. */
    public GridElement(ElementCollectionProperty property, GridContract contract) {
        this.property = property;
        this.proxy = property.getModelPropertyOwner().getMetaModelProxy();
        this.propertyName = property.getName();
    }

    /**
     * The cell of the element for the property named by the label; the conditions are the
     * filter's elements the grid was built with.
     */
    public GridElement(MetaModelProxy proxy, String label, MetaModelProxy[] conditions, GridContract contract) {
        this.property = null;
        this.proxy = proxy;
        this.propertyName = label;
    }

    /** The element of the cell's row. */
    public MetaModelProxy getProxy() {
        return proxy;
    }

    /** The list property the cell edits. */
    public ElementCollectionProperty createCollectionProperty() {
        if (property != null) {
            return property;
        }
        return (ElementCollectionProperty) proxy.getMetaModelElement().getModelPropertyByName(propertyName);
    }

    /** The tab that edits the cell at the row and column of the table: the property's list, with no choices. */
    public ElementTab createElementTab(ModelRepository context, JTable table, int row, int column,
            boolean activate, View2 view, boolean editable) {
        return new ElementTab(this, null, context, propertyName, table, null, view, editable, null);
    }
}
