package app.filter;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Watches a cell editor's text field: while the focus moves to a temporary owner (a popup, the
 * duplicate warning) the guard is active, and losing focus must not end the edit.
 */
public class FocusGuard implements FocusListener {
    private boolean active;

    public FocusGuard(JTextField field) {
        field.addFocusListener(this);
    }

    public boolean isActive() {
        return active;
    }

    public void focusGained(FocusEvent e) {
        active = false;
    }

    public void focusLost(FocusEvent e) {
        active = e.isTemporary();
    }
}
