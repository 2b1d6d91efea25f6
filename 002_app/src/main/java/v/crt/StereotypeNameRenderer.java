package v.crt;

import java.awt.Component;
import java.util.function.Function;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a stereotype name in guillemets (the naming may give it another text first); a blank
 * entry, no stereotype, stays blank.
 */
public class StereotypeNameRenderer extends DefaultListCellRenderer {

    private final Function<String, String> naming;

    public StereotypeNameRenderer(Function<String, String> naming) {
        this.naming = naming;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object shown = value;
        if (value instanceof String) {
            String name = (String) value;
            if (name.length() == 0) {
                shown = " ";
            } else {
                String text = naming == null ? null : naming.apply(name);
                shown = "\u00ab" + (text != null ? text : name) + "\u00bb";
            }
        }
        return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
    }
}
