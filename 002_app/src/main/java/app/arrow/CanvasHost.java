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

    /** A drag of the cause view was dropped: the host goes back to the causes' own order. */
    void onCauseActivated(CauseView view);

    /** The slope of the bone the cause views sit on, which their sub-cause connectors follow. */
    double getSpacing();
}
