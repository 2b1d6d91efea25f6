package app.checktree;

import javax.swing.Icon;

/** What a node of a check box tree shows and keeps: its text and icon, its element, and whether it is checked. */
public class CheckBoxNodeData {
    private final String text;
    private final Icon icon;
    private final Object element;
    private boolean selected;

    public CheckBoxNodeData(String text, Icon icon, Object element) {
        this.text = text;
        this.icon = icon;
        this.element = element;
    }

    public String getText() {
        return text;
    }

    public Icon getIcon() {
        return icon;
    }

    /** The element the node stands for. */
    public Object getElement() {
        return element;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return text;
    }
}
