package app.render;

import app.storage.ColorStyle;

/**
 * An item of a cell shown in colours of its own (a label in its colour).
 */
public class CellValueNode extends CellNode {

    private final ColorStyle colorStyle;

    public CellValueNode(Object value, String text, ColorStyle colorStyle) {
        super(value, text);
        this.colorStyle = colorStyle;
    }

    public ColorStyle getColorStyle() {
        return colorStyle;
    }
}
