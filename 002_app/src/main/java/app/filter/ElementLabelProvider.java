package app.filter;

import javax.swing.JTable;

import app.diagram.GridContract;
import app.grid.GridElement;
import app.tabs.ElementTab;
import app.view.View2;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * A grid cell whose elements are each described by a text of their own (describe), joined by a
 * separator; it is shown, not edited (it makes no tab).
 */
public abstract class ElementLabelProvider extends GridElement {

    private final ElementCollectionProperty property;
    private final MetaModelProxy[] elements;

    protected ElementLabelProvider(ElementCollectionProperty property, GridContract contract) {
        super(property, contract);
        this.property = property;
        this.elements = null;
    }

    protected ElementLabelProvider(MetaModelProxy proxy, String label, MetaModelProxy[] elements, GridContract contract) {
        super(proxy, label, elements, contract);
        this.property = null;
        this.elements = elements;
    }

    /** The elements of the cell: the property's, or those it was made with. */
    public MetaModelProxy[] getElements() {
        if (property == null) {
            return elements == null ? new MetaModelProxy[0] : elements;
        }
        app.workitem.transit.ElementCollection value = property.getValue();
        if (value == null) {
            return new MetaModelProxy[0];
        }
        app.workitem.transit.ModelElement2[] members = value.toMetaModelElementArray();
        MetaModelProxy[] proxies = new MetaModelProxy[members.length];
        for (int i = 0; i < members.length; i++) {
            proxies[i] = members[i].getMetaModelProxy();
        }
        return proxies;
    }

    /** What separates the descriptions of two elements. */
    protected String getSeparator() {
        return ", ";
    }

    /** The description of an element: its nickname, or its name where it has none. */
    protected String describe(MetaModelProxy element) {
        String nickname = element.getNickname();
        return nickname != null && !nickname.isEmpty() ? nickname : element.getName();
    }

    @Override
    public ElementTab createElementTab(ModelRepository context, JTable table, int row, int column, boolean activate, View2 view, boolean editable) {
        return null;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (MetaModelProxy element : getElements()) {
            if (text.length() > 0) {
                text.append(getSeparator());
            }
            text.append(describe(element));
        }
        return text.toString();
    }
}
