package v.crt;

import java.util.function.Function;

import javax.swing.DefaultComboBoxModel;

import app.filter.ElementFilter;

/**
 * The items of a model type combo: model type names, and the "More..." entry that loads the rest
 * of the project's types. The naming gives each type the name shown for it.
 */
public class ModelTypeComboModel extends DefaultComboBoxModel {

    public final Function<String, String> naming;
    public final ElementFilter filter;

    public ModelTypeComboModel(Function<String, String> naming, ElementFilter filter) {
        this.naming = naming;
        this.filter = filter;
    }

    /** Replaces the items, keeping their order; the selection stays as it was. */
    public void setItems(String[] items) {
        Object selected = getSelectedItem();
        removeAllElements();
        if (items != null) {
            for (String item : items) {
                addElement(item);
            }
        }
        setSelectedItem(selected);
    }

    public String[] getItems() {
        String[] items = new String[getSize()];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) getElementAt(i);
        }
        return items;
    }

    /** The shown name of an item; "More..." and a null item stay as they are. */
    public String display(Object item) {
        if (item == null || "More...".equals(item)) {
            return (String) item;
        }
        String name = naming.apply((String) item);
        return name == null ? (String) item : name;
    }
}
