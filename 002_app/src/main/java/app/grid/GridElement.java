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
 * A grid cell that lists the elements of an element's collection property (its roles, documents,
 * labels ...): shown as their names, edited in an element tab that the node makes.
 */
public abstract class GridElement {

    private final ElementCollectionProperty property;
    private final MetaModelProxy proxy;
    private final String label;
    private final MetaModelProxy[] conditions;
    private final GridContract contract;

    /** The cell of a collection property of an element. */
    protected GridElement(ElementCollectionProperty property, GridContract contract) {
        this.property = property;
        this.proxy = property.getModelPropertyOwner().getMetaModelProxy();
        this.label = property.getName();
        this.conditions = null;
        this.contract = contract;
    }

    /** The cell of the named list of an element, holding the given elements. */
    protected GridElement(MetaModelProxy proxy, String label, MetaModelProxy[] conditions, GridContract contract) {
        this.property = null;
        this.proxy = proxy;
        this.label = label;
        this.conditions = conditions;
        this.contract = contract;
    }

    /** The element whose list the cell shows. */
    public MetaModelProxy getProxy() {
        return proxy;
    }

    public String getLabel() {
        return label;
    }

    public GridContract getContract() {
        return contract;
    }

    /** The elements the cell lists. */
    public MetaModelProxy[] getElements() {
        if (property == null) {
            return conditions == null ? new MetaModelProxy[0] : conditions;
        }
        ElementCollection value = property.getValue();
        List<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
        if (value != null) {
            for (ModelElement2 element : value.toMetaModelElementArray()) {
                result.add(element.getMetaModelProxy());
            }
        }
        return result.toArray(new MetaModelProxy[result.size()]);
    }

    /** The tab that edits the list, for the cell at row and column of the table. */
    public abstract ElementTab createElementTab(ModelRepository context, JTable table, int row, int column, boolean activate, View2 view, boolean editable);

    /** The property the tab changes: the cell's own, or the element's list of the cell's name. */
    public ElementCollectionProperty createCollectionProperty() {
        if (property != null) {
            return property;
        }
        return new ElementCollectionProperty((TicketedElement) proxy.getMetaModelElement(), label, label, true, null);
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
