package app.diagram;

import java.awt.Rectangle;

import app.properties.PropertySet;

/** The box a shape's or connector's caption is drawn in, with its corner arcs; saved with its shape. */
public class ShapeLabel {

    private final Rectangle bounds = new Rectangle();
    private int arcWidth;
    private int arcHeight;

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
        return label;
    }

    /** An independent copy of the label (null for none). */
    static ShapeLabel copyOf(ShapeLabel label) {
        return label == null ? null : load(label.save());
    }
}
