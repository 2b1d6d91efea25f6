package app.diagram;

import java.awt.Color;

import app.properties.PropertySet;

/** The fill of a shape: its colour (white until one is set). It is saved with its shape. */
public class FillFormat {

    private Color color = Color.WHITE;

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getFillColor() {
        return color;
    }

    /** The saved form of the fill, to go inside its shape's set. */
    PropertySet save() {
        PropertySet set = new PropertySet("FillFormat", null);
        set.setProperty("color", color.getRGB());
        return set;
    }

    /** Takes the colour that save wrote; anything else leaves the fill as it is. */
    void load(Object saved) {
        if (saved instanceof PropertySet && ((PropertySet) saved).getProperty("color") instanceof Integer) {
            color = new Color((Integer) ((PropertySet) saved).getProperty("color"), true);
        }
    }

    FillFormat copy() {
        FillFormat copy = new FillFormat();
        copy.color = color;
        return copy;
    }
}
