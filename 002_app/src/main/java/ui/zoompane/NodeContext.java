/*
 * Callbacks a NodeBox uses on its owner: the editor layer, zoom, ordering moves, clearing the
 * selection, and delete and rename permissions.
 */
package ui.zoompane;

import javax.swing.JLayeredPane;

import app.workitem.transit.MaturityFactor;

public interface NodeContext {
    JLayeredPane getLayer();

    boolean canDelete();

    void moveUp(MaturityFactor element);

    void moveDown(MaturityFactor element);

    int getOrder();

    void clearSelection();

    double getZoom();

    boolean isRenameAllowed();
}
