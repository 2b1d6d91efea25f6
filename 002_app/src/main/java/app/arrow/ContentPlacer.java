/*
 * Layout delegate for ZoomPane that places the page area at a fixed offset scaled by the zoom and
 * sizes it to the page area's preferred size.
 */
package app.arrow;

import java.awt.Dimension;

import app.ui.BoundsVisitor;
import app.widgets.LayoutDelegate;

class ContentPlacer extends LayoutDelegate
{
    final ZoomPane owner;

    ContentPlacer (ZoomPane owner)
    {
        super ();
        this.owner = owner;
    }

    @Override
    protected void layoutComponents (BoundsVisitor arrangement)
    {
        Dimension pageSize = owner.pageArea.getPreferredSize ();
        // The offset scales with zoom, so 50 becomes 75 at zoom 1.5, but the page size is used as
        // reported.
        int x  = owner.scale (50);
        int y  = owner.scale (50);
        arrangement.collectBounds (owner.pageArea,
                x,
                y,
                pageSize.width,
                pageSize.height);
    }
}
