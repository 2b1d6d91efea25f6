package app.diagram.actions;

import javax.swing.JCheckBoxMenuItem;

/**
 * A menu item that is checked or not, such as a stereotype that is applied to the element or not;
 * its action command is its text.
 */
class CheckableMenuItem extends JCheckBoxMenuItem {

    CheckableMenuItem(String text, boolean checked) {
        super(text, checked);
    }

    /** Keeps a value with the item (the element it stands for), under the key. */
    void putProperty(String key, Object value) {
        putClientProperty(key, value);
    }

    Object getProperty(String key) {
        return getClientProperty(key);
    }
}
