/*
 * Gives an editable label its layer pane, zoom and edit permission.
 */
package app.arrow;

import javax.swing.JLayeredPane;

public interface ZoomContext {
    JLayeredPane getLayerPane();

    double getZoom();

    boolean isEditable();
}
