package app.action;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import app.menu.MenuGroup;
import app.menu.MenuItem;
import app.menu.MenuSeparator;

/**
 * A menu whose entries are worked out each time it opens ({@link #getItems()}: menu items,
 * groups of them as submenus); choosing an entry hands it to {@link #select(Object)}.
 */
public abstract class ListActionModel {

    public abstract boolean isEnabled();

    /** Carries out the choice of the entry (one of {@link #getItems()} or a child of a group). */
    public abstract void select(Object node);

    /** The entry shown as chosen; null for none. */
    public abstract Object getSelection();

    public abstract Object[] getItems();

    /** The menu of the model under the text: its entries are made again each time it opens. */
    public JMenu createMenu(String text) {
        final JMenu menu = new JMenu(text);
        menu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                menu.removeAll();
                Object selection = getSelection();
                for (Object item : getItems()) {
                    if (item instanceof MenuSeparator) {
                        menu.addSeparator();
                    } else {
                        menu.add(toSwing((MenuItem) item, selection));
                    }
                }
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        menu.setEnabled(isEnabled());
        return menu;
    }

    private JMenuItem toSwing(final MenuItem item, Object selection) {
        JMenuItem swing;
        if (item instanceof MenuGroup) {
            JMenu group = new JMenu(item.getText());
            for (MenuItem child : ((MenuGroup) item).getChildren()) {
                group.add(toSwing(child, selection));
            }
            swing = group;
        } else {
            swing = item.getStyle() == 'c' ? new javax.swing.JCheckBoxMenuItem(item.getText()) : new JMenuItem(item.getText());
            swing.setSelected(item == selection || item.getValue() != null && item.getValue().equals(selection));
            swing.addActionListener((ActionEvent e) -> select(item));
        }
        swing.setIcon(item.getIcon());
        swing.setActionCommand(item.getActionId());
        swing.setEnabled(item.isEnabled());
        if (item.getMnemonic() != 0) {
            swing.setMnemonic(item.getMnemonic());
        }
        return swing;
    }
}
