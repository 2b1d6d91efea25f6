package app.arrow;

import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import javax.swing.JComponent;

import app.workitem.transit.FishboneCauseModel;

/**
 * What the sub-cause views of a cause ask of the cause view that holds them: the layer pane, zoom
 * and editability their in-place editors need, the canvas, the side their arrows point from, the
 * line that joins their arrows, and the reordering a drag of one of them drives.
 */
public interface ProjectMouseHost extends ZoomContext {
    /** The cause whose sub-causes the views show. */
    FishboneCauseModel getModel();

    JComponent getCanvas();

    Side getAlignment();

    /** The line joining the sub-cause arrows to the bone, in the host's space; null outside a layout. */
    Line2D getConnectorLine();

    void reorderCause(MouseEvent event, CauseItem item);

    void commitOrder();

    void invalidateOrder(CauseItem item);
}
