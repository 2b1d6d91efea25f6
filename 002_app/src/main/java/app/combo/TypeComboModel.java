package app.combo;

import javax.swing.DefaultComboBoxModel;

import app.filter.ElementFilter;

/**
 * The model type names a combo offers, those its filter accepts, in the order given; the any
 * text is what its editor shows while no type is chosen.
 */
public class TypeComboModel extends DefaultComboBoxModel {

    private final String anyText;
    private final ElementFilter filter;

    public TypeComboModel(String anyText, ElementFilter filter) {
        this.anyText = anyText;
        this.filter = filter;
    }

    public String getAnyText() {
        return anyText;
    }

    /** Whether the filter lets a type name into the combo (a model without filter takes all). */
    public boolean accepts(String modelType) {
        return filter == null || filter.accepts(modelType);
    }

    /** Replaces the items with the accepted ones of the names; the selection is kept if still offered. */
    public void setItems(String[] items) {
        Object selected = getSelectedItem();
        removeAllElements();
        if (items != null) {
            for (String item : items) {
                if (accepts(item)) {
                    addElement(item);
                }
            }
        }
        if (selected != null && getIndexOf(selected) >= 0) {
            setSelectedItem(selected);
        } else {
            setSelectedItem(null);
        }
    }
}
