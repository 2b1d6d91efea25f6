package app.menu;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * An entry of the workbench's menus: its mnemonic, its label (the untranslated label the menu
 * builder named it by, or else the text shown) and, for a submenu, its entries.
 */
public class MenuItemNode extends MenuNode {

    MenuItemNode(JMenuItem item) {
        super(item);
    }

    private JMenuItem item() {
        return (JMenuItem) component;
    }

    public char getMnemonic() {
        return (char) item().getMnemonic();
    }

    public String getLabel() {
        return isTranslatable() ? item().getName() : item().getText();
    }

    /** Whether the label is the untranslated one, to be translated before it is shown. */
    public boolean isTranslatable() {
        return item().getName() != null;
    }

    /** The entries of a submenu; null for a plain entry. */
    public MenuNode[] getChildren() {
        if (!(component instanceof JMenu)) {
            return null;
        }
        Component[] children = ((JMenu) component).getMenuComponents();
        MenuNode[] nodes = new MenuNode[children.length];
        for (int i = 0; i < children.length; i++) {
            nodes[i] = MenuNode.of(children[i]);
        }
        return nodes;
    }
}
