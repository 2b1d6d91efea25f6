package app.icons;

import javax.swing.ImageIcon;

/** Icons that menus share. */
public final class CommonIcons {

    /** The empty icon that keeps an item's text in line with the items that have one. */
    public static final ImageIcon BLANK = IconLoader.loadIcon("icons/toolbar/empty.gif");

    /** The icon of a submenu that holds the entries left over from the top of a menu ("More"). */
    public static final ImageIcon MORE_ICON = IconLoader.loadIcon("icons/toolbar/more.gif");

    private CommonIcons() {
    }
}
