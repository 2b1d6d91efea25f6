package app.list;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a {@link ComboItem} by its label and icon. Other values (text typed into an editable
 * combo box) are shown as text only where anyText is set, else left blank.
 */
public class ComboItemRenderer extends DefaultListCellRenderer {

    private final boolean anyText;

    public ComboItemRenderer() {
        this(false);
    }

    /** Shows typed text where the combo offers an any text. */
    public ComboItemRenderer(String anyText) {
        this(anyText != null);
    }

    public ComboItemRenderer(boolean anyText) {
        this.anyText = anyText;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        if (value instanceof ComboItem) {
            ComboItem item = (ComboItem) value;
            setText(item.getLabel());
            setIcon(item.getIcon());
        } else {
            setText(anyText && value != null ? value.toString() : " ");
            setIcon(null);
        }
        return this;
    }
}
