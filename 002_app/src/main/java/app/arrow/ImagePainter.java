package app.arrow;

import java.awt.Graphics2D;

import app.render.ImageRenderer;
import app.render.RenderOptions;

/**
 * w and h are ignored. The image content comes from ZoomPane.paintContent.
 */
class ImagePainter extends ImageRenderer
{
    final ZoomPane owner;

    ImagePainter (ZoomPane owner,
                  RenderOptions options)
    {
        super (options);
        this.owner = owner;
    }
    
    @Override
    protected void draw (Graphics2D g, int w, int h)
    {
        owner.paintContent (g);
    }
}
