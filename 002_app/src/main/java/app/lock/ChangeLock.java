package app.lock;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import app.workitem.transit.Profile;

/**
 * Commits an edit still open in a table, so that a save takes what the user typed. A wireframe's
 * lock (Catalog.getLock) holds the state the wireframe is edited in.
 */
public final class ChangeLock {
    private final Profile profile;

    private ChangeLock() {
        this(null);
    }

    public ChangeLock(Profile profile) {
        this.profile = profile;
    }

    /** The state the locked wireframe is edited in. */
    public Profile getProfile() {
        return profile;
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
