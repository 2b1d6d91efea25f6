package app.canvas;

import javax.swing.Icon;

/** An entry of a diagram type's shape palette: its name and icon. */
public class ShapeEntry {

    private final String name;
    private final Icon icon;

    public ShapeEntry(String name, Icon icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Icon getIcon() {
        return icon;
    }
}
