package app.filter;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

import app.project.IconRegistry;

/**
 * The grid tool bar's New icon: the icon of the grid's model type when it shows exactly one type
 * that has an icon in the build, else the general new-element icon.
 */
public class CreateIcon implements Icon {
    private final Icon fallback;
    private Icon icon;

    public CreateIcon(String[] modelTypes, Icon fallback) {
        this.fallback = fallback;
        setModelTypes(modelTypes);
    }

    /** The grid's model types changed: the icon follows them. */
    void setModelTypes(String[] modelTypes) {
        Icon typeIcon = modelTypes != null && modelTypes.length == 1 ? IconRegistry.getInstance().getIcon(modelTypes[0]) : null;
        this.icon = typeIcon != null && !app.icons.IconLoader.isPlaceholder(typeIcon) ? typeIcon : fallback;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        icon.paintIcon(c, g, x, y);
    }

    public int getIconWidth() {
        return icon.getIconWidth();
    }

    public int getIconHeight() {
        return icon.getIconHeight();
    }
}
