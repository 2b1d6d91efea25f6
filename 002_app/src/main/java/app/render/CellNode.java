package app.render;

/**
 * One item of a grid cell that lists several (an element of an element list): what it stands for
 * and the text it is shown by.
 */
public class CellNode {

    private final Object value;
    private final String text;

    public CellNode(Object value, String text) {
        this.value = value;
        this.text = text;
    }

    public Object getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
