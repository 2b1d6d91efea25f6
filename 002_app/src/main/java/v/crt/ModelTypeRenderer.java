/*
 * Swaps a String cell value other than "More..." for the name the naming function gives it, then
 * lets the default list renderer draw the result with its usual selection and focus colours.
 */
package v.crt;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a model type by its display name; "More..." as it is.
 */
public class ModelTypeRenderer extends DefaultListCellRenderer {

    private final Function<String, String> naming;

    public ModelTypeRenderer(Function<String, String> naming) {
        this.naming = naming;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object shown = value;
        if (value instanceof String && !"More...".equals(value)) {
            String name = naming.apply((String) value);
            // A null from the naming keeps the raw type string, so a type without a shown name
            // still appears rather than a blank cell.
            if (name != null) {
                shown = name;
            }
        }
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }
}
