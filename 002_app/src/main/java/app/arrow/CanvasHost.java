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

    JComponent getDiagramCanvas();

    /** The side (0 left, 1 right of the bone) the pointer is on: the position a dragged cause takes. */
    int getSideAt(MouseEvent e);

    void reorderItem(MouseEvent e, CauseView source);

    /** Writes the order a drag gave the causes to the model. */
    void commitOrder();

    double getAnchorY();

    boolean isBottom();

    /** A drag of the cause view was dropped: the host goes back to the causes' own order. */
    void resetOrder(CauseView view);

    /** The slope of the bone the cause views sit on, which their sub-cause connectors follow. */
    double getSpacing();
}
