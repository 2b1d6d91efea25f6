package app.filter;

import javax.swing.JButton;
import javax.swing.JTable;

import app.diagram.GridContract;
import app.grid.GridElement;
import app.tabs.ChoiceInputProvider;
import app.tabs.ElementTab;
import app.view.View2;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * A grid cell of a collection property of an element that the grid edits in place: its tab lists
 * the elements and adds one of the property's target type (the first), chosen or new.
 */
public class EditablePropertyCell extends GridElement {

    public EditablePropertyCell(ElementCollectionProperty property, GridContract contract) {
        super(property, contract);
    }

    public EditablePropertyCell(MetaModelProxy proxy, String label, MetaModelProxy[] elements, GridContract contract) {
        super(proxy, label, elements, contract);
    }

    @Override
    public ElementTab createElementTab(ModelRepository context, JTable table, int row, int column, boolean activate, View2 view, boolean editable) {
        ElementCollectionProperty property = createCollectionProperty();
        String[] types = property.getTargetTypes();
        ChoiceInputProvider input = types == null || types.length == 0 ? null
                : new ChoiceInputProvider(context, types[0], property.getDisplayName() + ":", table);
        return new PropertyTab(this, context, input, view, editable);
    }

    /** The tab of the cell: the standard one. */
    static final class PropertyTab extends ElementTab {
        PropertyTab(EditablePropertyCell cell, ModelRepository context, ChoiceInputProvider input, View2 view, boolean editable) {
            super(cell, null, context, cell.createCollectionProperty().getDisplayName(), null, input, view, editable, new Object[0]);
        }

        @Override
        protected JButton createButton() {
            return createStandardButton();
        }
    }
}
