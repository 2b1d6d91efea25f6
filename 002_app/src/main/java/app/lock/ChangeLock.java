package app.lock;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Commits an edit still open in a table, so that a save takes what the user typed. */
public final class ChangeLock {
    private ChangeLock() {
    }

    public static void commitPending() {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JTable table = (focus instanceof JTable) ? (JTable) focus
                : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focus);
        if (table != null && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }
}
