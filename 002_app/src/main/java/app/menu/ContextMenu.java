package app.menu;

import javax.swing.JPopupMenu;

/** A context menu built for the moment it is shown (its entries follow the selection then). */
public class ContextMenu extends JPopupMenu {
}
