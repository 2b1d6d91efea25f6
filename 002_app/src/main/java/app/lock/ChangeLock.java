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

    /** The shapes of the locked wireframe in the state it is edited in (hidden ones included). */
    public java.util.Iterator<app.diagram.DiagramElement2> elementIterator() {
        app.diagram.Catalog catalog = app.workitem.transit.ProfileResolver.findCatalog(profile);
        java.util.List<app.diagram.DiagramElement2> shapes = new java.util.ArrayList<app.diagram.DiagramElement2>();
        if (catalog instanceof app.diagram.Diagram) {
            shapes.addAll(java.util.Arrays.asList(((app.diagram.Diagram) catalog).getDiagramElements()));
        }
        return shapes.iterator();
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
