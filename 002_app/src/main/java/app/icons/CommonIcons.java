package app.icons;

import javax.swing.ImageIcon;

/** Icons that menus share. */
public final class CommonIcons {

    /** The empty icon that keeps an item's text in line with the items that have one. */
    public static final ImageIcon BLANK = IconLoader.loadIcon("icons/toolbar/empty.gif");

    private CommonIcons() {
    }
}
