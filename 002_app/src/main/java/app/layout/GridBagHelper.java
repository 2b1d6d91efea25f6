package app.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Places components in a GridBagLayout container by cell. The margins set with setInsets (in
 * screen pixels) apply to every component placed after, until reset.
 */
public class GridBagHelper {

    private static Insets insets = new Insets(0, 0, 0, 0);

    protected GridBagHelper() {
    }

    public static void setInsets(int top, int left, int bottom, int right) {
        insets = new Insets(top, left, bottom, right);
    }

    /** Back to no margins. */
    public static void reset() {
        insets = new Insets(0, 0, 0, 0);
    }

    /** Places the component at the cell, stretched (and taking the spare room) as asked. */
    public static void add(Container container, Component component, int x, int y, boolean fillX, boolean fillY) {
        int fill = fillX ? (fillY ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
                : (fillY ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
        container.add(component, new GridBagConstraints(x, y, 1, 1, fillX ? 1 : 0, fillY ? 1 : 0,
                GridBagConstraints.WEST, fill, (Insets) insets.clone(), 0, 0));
    }

    public static void addFilled(Container container, Component component, int x, int y, boolean fillX, boolean fillY) {
        add(container, component, x, y, fillX, fillY);
    }

    /** Places the component at the cell in its own size, at the anchor (GridBagConstraints.WEST ...). */
    public static void addAnchored(Container container, Component component, int x, int y, int anchor) {
        container.add(component, new GridBagConstraints(x, y, 1, 1, 0, 0, anchor, GridBagConstraints.NONE,
                (Insets) insets.clone(), 0, 0));
    }
}
