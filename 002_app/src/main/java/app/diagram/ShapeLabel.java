package app.diagram;

import java.awt.Color;
import java.awt.Rectangle;

import app.properties.PropertySet;

/**
 * The box a shape's or connector's caption is drawn in, with its corner arcs, and the label's own
 * text, font size (0 for the figure's), offset from the line and fill (none for null), which an
 * undoable label change swaps (app.undo.LabelStyleAction); saved with its shape.
 */
public class ShapeLabel implements app.tree.LabelStyle {

    private final Rectangle bounds = new Rectangle();
    private int arcWidth;
    private int arcHeight;
    private String text;
    private int size;
    private int offset;
    private Color fillColor;

    public String getText() {
        return text;
    }

    public int getSize() {
        return size;
    }

    public int getOffset() {
        return offset;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void apply(String text, int offset, int size, Color fillColor) {
        this.text = text;
        this.offset = offset;
        this.size = size;
        this.fillColor = fillColor;
    }

    public void setBounds(int x, int y, int width, int height) {
        bounds.setBounds(x, y, width, height);
    }

    Rectangle getBounds() {
        return new Rectangle(bounds);
    }

    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
    }

    public void setArcHeight(int arcHeight) {
        this.arcHeight = arcHeight;
    }

    /** The saved form of the label, to go inside its shape's set. */
    PropertySet save() {
        PropertySet set = new PropertySet("ShapeLabel", null);
        set.setProperty("x", bounds.x);
        set.setProperty("y", bounds.y);
        set.setProperty("width", bounds.width);
        set.setProperty("height", bounds.height);
        set.setProperty("arcWidth", arcWidth);
        set.setProperty("arcHeight", arcHeight);
        set.setProperty("text", text);
        set.setProperty("size", size);
        set.setProperty("offset", offset);
        set.setProperty("fill", fillColor == null ? null : fillColor.getRGB());
        return set;
    }

    /** The label that save wrote, or null when the value is not a saved label. */
    static ShapeLabel load(Object saved) {
        if (!(saved instanceof PropertySet)) {
            return null;
        }
        PropertySet set = (PropertySet) saved;
        ShapeLabel label = new ShapeLabel();
        label.setBounds((Integer) set.getProperty("x"), (Integer) set.getProperty("y"), (Integer) set.getProperty("width"), (Integer) set.getProperty("height"));
        label.arcWidth = (Integer) set.getProperty("arcWidth");
        label.arcHeight = (Integer) set.getProperty("arcHeight");
        if (set.hasProperty("text")) {
            label.text = (String) set.getProperty("text");
            label.size = (Integer) set.getProperty("size");
            label.offset = (Integer) set.getProperty("offset");
            Object fill = set.getProperty("fill");
            label.fillColor = fill == null ? null : new Color((Integer) fill, true);
        }
        return label;
    }

    /** An independent copy of the label (null for none). */
    static ShapeLabel copyOf(ShapeLabel label) {
        return label == null ? null : load(label.save());
    }
}
