package app.arrow;

import java.awt.Dimension;

import app.layout.Arrangement;
import app.layout.ContentLayout;

/**
 * Places the page area at (50, 50) scaled by zoom, at its own preferred size. At zoom 2.0 it sits
 * at (100, 100).
 */
class ContentPlacer extends ContentLayout
{
    final ZoomPane owner;

    ContentPlacer (ZoomPane owner)
    {
        super ();
        this.owner = owner;
    }

    @Override
    protected void arrange (Arrangement arrangement)
    {
        Dimension pageSize = owner.pageArea.getPreferredSize ();
        int x  = owner.scale (50);
        int y  = owner.scale (50);
        arrangement.place (owner.pageArea,
                x,
                y,
                pageSize.width,
                pageSize.height);
    }
}
