package app.graph;

import app.priromex.Scalable;
import app.view.Owner;

/**
 * An item of a diagram view whose bounds and bend points are kept in model units: the view shows
 * them scaled by the item's zoom. app.edit.undo.MultiBoundsCommand records and restores them.
 */
public interface BoundedItem {

    float getModelX();

    float getModelY();

    float getModelWidth();

    float getModelHeight();

    /** The item's bend points, in model units. */
    PointList getPointList();

    /** The scale the item is shown at. */
    Scalable getZoom();

    /** Moves and sizes the item in view units. */
    void setBounds(int x, int y, int width, int height);

    void refresh();

    /** The view the item is shown in. */
    Owner getView();
}
