package app.menu;

import java.awt.Component;

/** A component of the workbench's menus (an entry, a submenu or a separator), as the menu registry hands it out. */
public class MenuNode {

    final Component component;

    MenuNode(Component component) {
        this.component = component;
    }

    /** The node of the component: an entry's node for a menu entry, a plain node for a separator. */
    static MenuNode of(Component component) {
        return component instanceof javax.swing.JMenuItem ? new MenuItemNode((javax.swing.JMenuItem) component) : new MenuNode(component);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MenuNode && ((MenuNode) other).component == component;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(component);
    }
}
