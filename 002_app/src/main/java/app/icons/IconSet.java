package app.icons;

import javax.swing.Icon;

/**
 * Icons that size the rows of the element trees.
 */
public class IconSet {

    /** The project icon a tree's root row shows; its height is the height of every row. */
    public static final Icon ROW_ICON = IconLoader.load("icons/toolbar/Project.png");

    private IconSet() {
    }
}
