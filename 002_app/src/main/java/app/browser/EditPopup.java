package app.browser;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import app.i18n.Messages;

/** The Cut, Copy and Paste menu of an inline editor. */
public class EditPopup extends JPopupMenu {
    private JTextComponent target;

    public EditPopup() {
        add(item("Cut", 0));
        add(item("Copy", 1));
        add(item("Paste", 2));
    }

    private JMenuItem item(String label, int kind) {
        JMenuItem item = new JMenuItem(Messages.get(label));
        item.addActionListener(e -> {
            if (target != null) {
                if (kind == 0) {
                    target.cut();
                } else if (kind == 1) {
                    target.copy();
                } else {
                    target.paste();
                }
            }
        });
        return item;
    }

    /** The editor the menu works on, and on which it opens. */
    public void attach(JTextComponent editor) {
        target = editor;
        editor.setComponentPopupMenu(this);
    }
}
