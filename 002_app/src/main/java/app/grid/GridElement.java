package app.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import app.diagram.GridContract;
import app.tabs.ElementTab;
import app.view.View2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * A cell of a grid that holds an element list: the element of its row and the list property of
 * its column (the grid's resolvers make one as the cell's value). It is shown as the names of the
 * listed elements, and gives the tab that edits the list ({@link #createElementTab}); the kinds of
 * cell that list roles, documents or deliverables give their own tabs.
 */
public class GridElement {

    private final MetaModelProxy proxy;
    private final String label;
    private final MetaModelProxy[] elements;
    private final ElementCollectionProperty property;

    /** The cell of the property, on the property's owner. */
    public GridElement(ElementCollectionProperty property, GridContract contract) {
        this.property = property;
        this.proxy = property.getModelPropertyOwner().getMetaModelProxy();
        this.label = property.getName();
        this.elements = null;
    }

    /** The cell of the element's list named by the label, holding the given elements. */
    public GridElement(MetaModelProxy proxy, String label, MetaModelProxy[] elements, GridContract contract) {
        this.property = null;
        this.proxy = proxy;
        this.label = label;
        this.elements = elements;
    }

    /** The element of the cell's row. */
    public MetaModelProxy getProxy() {
        return proxy;
    }

    /** The name of the cell's list. */
    public String getLabel() {
        return label;
    }

    /** The elements the cell lists: the property's, or those the cell was made with. */
    public MetaModelProxy[] getElements() {
        if (property == null) {
            return elements == null ? new MetaModelProxy[0] : elements;
        }
        List<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
        ElementCollection value = property.getValue();
        if (value != null) {
            for (ModelElement2 element : value.toMetaModelElementArray()) {
                result.add(element.getMetaModelProxy());
            }
        }
        return result.toArray(new MetaModelProxy[result.size()]);
    }

    /** The list property the cell edits: its own, or the row element's list of the cell's name. */
    public ElementCollectionProperty createCollectionProperty() {
        if (property != null) {
            return property;
        }
        return new ElementCollectionProperty((TicketedElement) proxy.getMetaModelElement(), label, label, true, null);
    }

    /** The tab that edits the cell at the row and column of the table: the property's list, with no choices. */
    public ElementTab createElementTab(ModelRepository context, JTable table, int row, int column,
            boolean activate, View2 view, boolean editable) {
        return new ElementTab(this, null, context, label, table, null, view, editable, null);
    }

    /** The names of the listed elements, separated by commas. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (MetaModelProxy element : getElements()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(element.getName());
        }
        return text.toString();
    }
}
