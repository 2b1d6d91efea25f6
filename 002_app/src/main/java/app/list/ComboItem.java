package app.list;

import javax.swing.Icon;

/**
 * An entry of a combo box or list: the label shown (toString), its icon, and the value it
 * stands for. Entries are equal when their values are.
 */
public class ComboItem {

    private final String label;
    private final Icon icon;
    private final Object value;

    public ComboItem(String label, Icon icon, Object value) {
        this.label = label;
        this.icon = icon;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public Icon getIcon() {
        return icon;
    }

    public Object getValue() {
        return value;
    }

    /** The text entries are sorted by: the label. */
    public String getSortText() {
        return label == null ? "" : label;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComboItem)) {
            return false;
        }
        Object v = ((ComboItem) o).value;
        return value == null ? v == null && o == this : value.equals(v);
    }

    @Override
    public int hashCode() {
        return value == null ? System.identityHashCode(this) : value.hashCode();
    }

    @Override
    public String toString() {
        return label;
    }
}
