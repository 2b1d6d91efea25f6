package app.conversion;

import javax.swing.Icon;

/**
 * How a "Convert to" entry presents one conversion: the text and icon that replace the shape
 * type's own on the menu item that carries it.
 */
public class ConversionDefinition {

    private final String text;
    private final Icon icon;

    public ConversionDefinition(String text, Icon icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Icon getIcon() {
        return icon;
    }

}
