package app.arrow;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * Services a cause view needs from the canvas: the layer pane, zoom, editability, index lookup and
 * reordering while dragging.
 */
public interface CanvasHost {
    JLayeredPane getLayerPane();

    double getZoom();

    boolean isEditable();

    JComponent getCanvas();

    int getIndexAt(MouseEvent e);

    void reorder(MouseEvent e, CauseView source);

    void select(CauseView view);

    void refresh();

    double getAnchorY();

    boolean isBottom();
}
